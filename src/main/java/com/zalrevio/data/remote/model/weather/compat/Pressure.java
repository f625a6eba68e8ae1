package com.zalrevio.data.remote.model.weather.compat;

import com.melvinex.core.framework.DTOBaseModel;

/**
 * 明后两天的气压预报（hPa）
 */
public class Pressure extends DTOBaseModel {
    private String tomorrow;
    private String afterTomorrow;

    public String getTomorrow() {
        return tomorrow;
    }

    public String getAfterTomorrow() {
        return afterTomorrow;
    }
}
