package com.zalrevio.module.weather.lifeindex.dto;

import com.melvinex.core.framework.DTOBaseModel;

import java.util.List;

/**
 * 某一天（yyyyMMdd）的生活指数
 */
public class DTOIndexInfo extends DTOBaseModel {
    private String day;
    private List<DTOLifeIndexItem> list;

    public String getDay() {
        return day;
    }

    public List<DTOLifeIndexItem> getList() {
        return list;
    }

    @Override
    public boolean isAvailable() {
        return day != null;
    }
}
