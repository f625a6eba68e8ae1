package com.zalrevio.module.weather.fifteendays.dto;

import android.text.TextUtils;

import com.melvinex.core.framework.DTOBaseModel;

/**
 * 15日天气中的一天（日期tab用）：星期与展示日期
 */
public class DTODaily extends DTOBaseModel {
    /** 如 周二、今天 */
    private String week;
    /** 如 12/15 */
    private String showDate;

    public String getWeek() {
        return week;
    }

    public String getShowDate() {
        return showDate;
    }

    @Override
    public boolean isAvailable() {
        return !TextUtils.isEmpty(week) || !TextUtils.isEmpty(showDate);
    }
}
