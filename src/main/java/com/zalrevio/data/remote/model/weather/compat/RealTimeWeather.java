package com.zalrevio.data.remote.model.weather.compat;

import com.melvinex.core.framework.DTOBaseModel;

/**
 * 实况：当前气温、风、湿度、气压，及以实况日期为今天的明后两天湿度、气压和三天紫外线
 */
public class RealTimeWeather extends DTOBaseModel {
    /**
     * 实况发布时间，毫秒
     */
    private long dateMill;
    private String sk_temp;
    private String windDirection;
    private String windPower;
    private String humidity;
    private String humidity_48hours;
    private String humidity_72hours;
    /**
     * 当前气压，如 "1012.5"
     */
    private String sk_ATM;
    private Pressure pressure;
    private String uvDescToday;
    private String uvDescTomorrow;
    private String uvDescAfterTomorrow;

    public long getDateMill() {
        return dateMill;
    }

    public String getSk_temp() {
        return sk_temp;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public String getWindPower() {
        return windPower;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getHumidity_48hours() {
        return humidity_48hours;
    }

    public String getHumidity_72hours() {
        return humidity_72hours;
    }

    public String getSk_ATM() {
        return sk_ATM;
    }

    public Pressure getPressure() {
        return pressure;
    }

    public String getUvDescToday() {
        return uvDescToday;
    }

    public String getUvDescTomorrow() {
        return uvDescTomorrow;
    }

    public String getUvDescAfterTomorrow() {
        return uvDescAfterTomorrow;
    }

    /**
     * 实况与该天预报是否为同一天
     */
    public boolean isSameDay(OneDayWeather oneDayWeather) {
        return oneDayWeather != null && dateMill > 0 && oneDayWeather.getTimeMill() > 0
                && OneDayWeather.daysBetween(dateMill, oneDayWeather.getTimeMill()) == 0;
    }

    @Override
    public boolean isAvailable() {
        return dateMill > 0;
    }
}
