package com.zalrevio.homepage.bean;

import com.melvinex.core.framework.DTOBaseModel;

import java.util.List;

/**
 * 首页天气预测专题列表
 */
public class DTOForecastList extends DTOBaseModel {

    private List<DTOForecastInfo> list;

    public List<DTOForecastInfo> getList() {
        return list;
    }

    @Override
    public boolean isAvailable() {
        return list != null && !list.isEmpty();
    }
}
