package com.zalrevio.module.weather.fifteendays.dto;

import com.melvinex.core.framework.DTOBaseModel;

import java.util.List;

/**
 * 15日天气：逐日列表（日期tab）。dataVersion 为本地写入缓存的时间。
 */
public class DTODailyInfo extends DTOBaseModel {

    private List<DTODaily> daily;
    private long dataVersion;

    public List<DTODaily> getDaily() {
        return daily;
    }

    public boolean isDailyListAvailable() {
        return daily != null && !daily.isEmpty();
    }

    public long getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(long dataVersion) {
        this.dataVersion = dataVersion;
    }

    @Override
    public boolean isAvailable() {
        return isDailyListAvailable();
    }
}
