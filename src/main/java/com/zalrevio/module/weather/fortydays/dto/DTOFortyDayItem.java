package com.zalrevio.module.weather.fortydays.dto;

import android.text.TextUtils;
import android.text.format.DateFormat;

import com.melvinex.core.framework.DTOBaseModel;

import java.io.Serializable;

/**
 * One day of the 40-day forecast. The calendar also makes filler cells of its own: empty cells
 * (outside the forecast) and placeholder cells (future days the forecast does not cover).
 */
public class DTOFortyDayItem extends DTOBaseModel implements Serializable {

    /** 当天零点，秒 */
    private int time;
    /** 公历日期，如 2026-12-15 */
    private String solarCalendar;
    /** 农历，如 冬月十五 */
    private String lunarCalendar;
    private String weather;
    private int weatherCode;
    private String maxTemp;
    private String minTemp;
    /** 0 无降水，1 雨，2 雪，3 雨夹雪 */
    private int sleet;

    private transient boolean empty;
    private transient boolean placeholder;

    public void setTime(int time) {
        this.time = time;
    }

    public long getTimeMillis() {
        return time * 1000L;
    }

    public String getSolarCalendar() {
        return solarCalendar;
    }

    public String getLunarCalendar() {
        return lunarCalendar;
    }

    public String getWeather() {
        return weather;
    }

    public int getWeatherCode() {
        return weatherCode;
    }

    public String getMaxTemp() {
        return maxTemp;
    }

    public String getMinTemp() {
        return minTemp;
    }

    public int getSleet() {
        return sleet;
    }

    /** e.g. "12月15日 周二 冬月十五" */
    public String getFormattedDateTitle() {
        String title = DateFormat.format("M月d日 EEE", getTimeMillis()).toString();
        return TextUtils.isEmpty(lunarCalendar) ? title : title + " " + lunarCalendar;
    }

    /** "5~12°", or "" without temperatures. */
    public String getTempRange() {
        if (TextUtils.isEmpty(minTemp) || TextUtils.isEmpty(maxTemp)) {
            return "";
        }
        return minTemp + "~" + maxTemp + "°";
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public boolean isPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(boolean placeholder) {
        this.placeholder = placeholder;
    }

    @Override
    public boolean isAvailable() {
        return time > 0;
    }
}
