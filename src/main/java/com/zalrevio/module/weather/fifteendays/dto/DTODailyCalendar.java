package com.zalrevio.module.weather.fifteendays.dto;

import android.text.TextUtils;

import com.melvinex.core.framework.DTOBaseModel;

import java.util.Objects;

/**
 * 每日详情页的黄历：农历日期、节日和宜忌
 */
public class DTODailyCalendar extends DTOBaseModel {
    private String lunar;
    private String festival;
    private String yi;
    private String ji;

    public String getLunar() {
        return lunar;
    }

    public String getFestival() {
        return festival;
    }

    public String getYi() {
        return yi;
    }

    public String getJi() {
        return ji;
    }

    @Override
    public boolean isAvailable() {
        return !TextUtils.isEmpty(lunar);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DTODailyCalendar)) {
            return false;
        }
        DTODailyCalendar that = (DTODailyCalendar) o;
        return Objects.equals(lunar, that.lunar) && Objects.equals(festival, that.festival)
                && Objects.equals(yi, that.yi) && Objects.equals(ji, that.ji);
    }

    @Override
    public int hashCode() {
        return Objects.hash(lunar, festival, yi, ji);
    }
}
