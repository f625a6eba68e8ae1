package com.zalrevio.module.weather.fifteendays.dto;

import com.melvinex.core.framework.DTOBaseModel;

/**
 * One answer of the daily detail request as the pages receive it: the date asked for, whether the
 * date list was asked for (1) or only that day (0), and the detail (null on failure).
 */
public class DTODailyResultLiveData extends DTOBaseModel {

    private final int getDateListValue;
    private final String date;
    private final DTODailyDetail dailyDetail;

    public DTODailyResultLiveData(int getDateListValue, String date, DTODailyDetail dailyDetail) {
        this.getDateListValue = getDateListValue;
        this.date = date;
        this.dailyDetail = dailyDetail;
    }

    public int getGetDateListValue() {
        return getDateListValue;
    }

    public String getDate() {
        return date;
    }

    public DTODailyDetail getDailyDetail() {
        return dailyDetail;
    }

    /**
     * A failed answer (no detail) is an answer too: the page leaves its loading state for the
     * error view.
     */
    @Override
    public boolean isAvailable() {
        return true;
    }
}
