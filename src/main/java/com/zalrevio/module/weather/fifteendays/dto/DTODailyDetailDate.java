package com.zalrevio.module.weather.fifteendays.dto;

import android.text.TextUtils;

import com.melvinex.core.framework.DTOBaseModel;

/**
 * 每日详情页顶部的一个日期：请求用的日期键与tab上的文字
 */
public class DTODailyDetailDate extends DTOBaseModel {
    /** 日期键，如 2026-12-15 */
    private String date;
    /** 如 今天、周三 */
    private String timeTxt;
    /** 如 12/15 */
    private String showDate;

    public String getDate() {
        return date;
    }

    public String getTimeTxt() {
        return timeTxt;
    }

    public String getShowDate() {
        return showDate;
    }

    @Override
    public boolean isAvailable() {
        return !TextUtils.isEmpty(date);
    }
}
