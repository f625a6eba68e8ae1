package com.zalrevio.notification.bean;

import com.melvinex.core.framework.DTOBaseModel;

/**
 * 常驻通知栏的实况天气
 */
public class DTONotifyRealTime extends DTOBaseModel {
    private int temp;
    private String weather;
    private int weatherCode;
    private int aqi;
    private String aqiDesc;

    public int getTemp() {
        return temp;
    }

    public String getWeather() {
        return weather;
    }

    public int getWeatherCode() {
        return weatherCode;
    }

    public int getAqi() {
        return aqi;
    }

    public String getAqiDesc() {
        return aqiDesc;
    }

    @Override
    public boolean isAvailable() {
        return weather != null;
    }
}
