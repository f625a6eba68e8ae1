package com.zalrevio.data.remote.model.weather.compat;

import com.melvinex.core.framework.DTOBaseModel;

/**
 * 今明后三天的日出日落时刻（HH:mm），以实况日期为今天
 */
public class SunRiseDown extends DTOBaseModel {
    private String todayRise;
    private String todaySet;
    private String tomorrowRise;
    private String tomorrowSet;
    private String riseAfterTomorrow;
    private String setAfterTomorrow;

    public String getTodayRise() {
        return todayRise;
    }

    public String getTodaySet() {
        return todaySet;
    }

    public String getTomorrowRise() {
        return tomorrowRise;
    }

    public String getTomorrowSet() {
        return tomorrowSet;
    }

    public String getRiseAfterTomorrow() {
        return riseAfterTomorrow;
    }

    public String getSetAfterTomorrow() {
        return setAfterTomorrow;
    }
}
