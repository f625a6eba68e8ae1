package com.zalrevio.data.remote.model.weather.compat;

import com.melvinex.core.framework.DTOBaseModel;

/**
 * 生活指数模块的配置
 */
public class DTOLifeIndexModule extends DTOBaseModel {
    private String title;

    public String getTitle() {
        return title;
    }
}
