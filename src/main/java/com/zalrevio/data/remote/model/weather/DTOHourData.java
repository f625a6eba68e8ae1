package com.zalrevio.data.remote.model.weather;

import com.melvinex.core.framework.DTOBaseModel;

/**
 * 逐小时天气的一项；type 为 "sunrise"/"sunset" 时表示日出日落时刻
 */
public class DTOHourData extends DTOBaseModel {
    private static final long HOUR_MILLIS = 60 * 60 * 1000L;

    /**
     * 该小时起点，毫秒
     */
    private long time;
    public String timeText;
    public String type;
    public boolean isNight;
    private int icon;
    private String weather;
    private String temp;
    private String windDirection;
    private String windLevel;
    private String aqi;
    /**
     * 降水概率，百分比
     */
    private int weatherRate;

    public int getIcon() {
        return icon;
    }

    public String getWeather() {
        return weather;
    }

    public String getTemp() {
        return temp;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public String getWindLevel() {
        return windLevel;
    }

    public String getAqi() {
        return aqi;
    }

    public int getWeatherRate() {
        return weatherRate;
    }

    /**
     * 该小时已整点过去
     */
    public boolean isPassTime() {
        return time + HOUR_MILLIS <= System.currentTimeMillis();
    }

    /**
     * 当前时刻落在该小时内
     */
    public boolean isNowTime() {
        long now = System.currentTimeMillis();
        return time <= now && now < time + HOUR_MILLIS;
    }
}
