package com.zalrevio.notification.bean;

import com.melvinex.core.framework.DTOBaseModel;

/**
 * 常驻通知栏的今日天气
 */
public class DTONotifyTodayWeather extends DTOBaseModel {
    private int dayTemp;
    private int nightTemp;
    private int dayWeatherCode;
    private int nightWeatherCode;
    private String wholeTemp;
    private String wholeWeather;
    private boolean isNight;

    public int getDayTemp() {
        return dayTemp;
    }

    public int getNightTemp() {
        return nightTemp;
    }

    public int getDayWeatherCode() {
        return dayWeatherCode;
    }

    public int getNightWeatherCode() {
        return nightWeatherCode;
    }

    public String getWholeTemp() {
        return wholeTemp;
    }

    public String getWholeWeather() {
        return wholeWeather;
    }

    public boolean isNight() {
        return isNight;
    }

    @Override
    public boolean isAvailable() {
        return wholeWeather != null || wholeTemp != null;
    }
}
