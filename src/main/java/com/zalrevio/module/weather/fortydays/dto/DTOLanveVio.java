package com.zalrevio.module.weather.fortydays.dto;

import com.melvinex.core.framework.DTOBaseModel;
import com.zalrevio.data.remote.model.weather.DTOFortyTrend;

import java.util.Calendar;
import java.util.List;

/**
 * 40日天气：逐日预报、服务器时间（决定哪天是今天）与历史天气入口。
 */
public class DTOLanveVio extends DTOBaseModel {

    private List<DTOFortyDayItem> dayForty;
    /** 服务器时间，毫秒 */
    private long serverTime;
    private DTOFortyTrend.DTOHistoryEntrance historyWeatherEntranceNew;

    public List<DTOFortyDayItem> getDayForty() {
        return dayForty;
    }

    /**
     * Today as the server sees it; the device clock when the answer carries no time.
     */
    public Calendar getTodayCalendar() {
        Calendar today = Calendar.getInstance();
        if (serverTime > 0) {
            today.setTimeInMillis(serverTime);
        }
        return today;
    }

    public DTOFortyTrend.DTOHistoryEntrance getHistoryWeatherEntranceNew() {
        return historyWeatherEntranceNew;
    }

    @Override
    public boolean isAvailable() {
        return dayForty != null && !dayForty.isEmpty();
    }
}
