package com.zalrevio.data.remote.model.weather;

import com.melvinex.core.framework.DTOBaseModel;

/**
 * 实时空气质量
 */
public class DTOLiveWeatherAqi extends DTOBaseModel {
    private int aqiValue;
    /**
     * 等级文字，如"良"
     */
    private String level;
    private String pm25;
    private String pm10;

    public int getAqiValue() {
        return aqiValue;
    }

    @Override
    public boolean isAvailable() {
        return aqiValue > 0;
    }
}
