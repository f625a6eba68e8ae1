package com.zalrevio.module.weather.fifteendays.dto;

import android.text.TextUtils;

import com.melvinex.core.framework.DTOBaseModel;
import com.zalrevio.data.remote.model.weather.DTOHourData;
import com.zalrevio.data.remote.model.weather.compat.DTOLifeIndexModule;
import com.zalrevio.data.remote.model.weather.compat.OneDayWeather;
import com.zalrevio.module.weather.lifeindex.dto.DTOLifeIndexItem;

import java.util.List;

/**
 * 每日详情：某一天的天气、逐小时、分钟降水、紫外线、生活指数与黄历、更多模块入口；
 * 请求带 dateList=1 时同时返回顶部的日期列表。dataVersion 为本地写入缓存的时间。
 */
public class DTODailyDetail extends DTOBaseModel {

    private List<DTODailyDetailDate> dateList;
    private OneDayWeather weather;
    private List<DTOHourData> hourly;
    private DTOMinuteRainfall minuteRainfall;
    private DTOUltravioletInfo ultravioletInfo;
    private DTOLifeIndexModule lifeIndexModule;
    private List<DTOLifeIndexItem> lifeIndex;
    private DTODailyCalendar dailyCalendar;
    private List<DTODailyModule> moduleList;
    private long dataVersion;

    public List<DTODailyDetailDate> getDateList() {
        return dateList;
    }

    public boolean isDateListAvailable() {
        return dateList != null && !dateList.isEmpty();
    }

    public OneDayWeather getWeather() {
        return weather;
    }

    public List<DTOHourData> getHourly() {
        return hourly;
    }

    public DTOMinuteRainfall getMinuteRainfall() {
        return minuteRainfall;
    }

    public DTOUltravioletInfo getUltravioletInfo() {
        return ultravioletInfo;
    }

    public DTOLifeIndexModule getLifeIndexModule() {
        return lifeIndexModule;
    }

    public List<DTOLifeIndexItem> getLifeIndex() {
        return lifeIndex;
    }

    public DTODailyCalendar getDailyCalendar() {
        return dailyCalendar;
    }

    public List<DTODailyModule> getModuleList() {
        return moduleList;
    }

    public long getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(long dataVersion) {
        this.dataVersion = dataVersion;
    }

    /**
     * A date-list answer carries the list, a day answer the day's weather; either is usable.
     */
    @Override
    public boolean isAvailable() {
        return isDateListAvailable() || isValidate(weather);
    }

    /**
     * 分钟级降水：概述与逐时段的降水等级
     */
    public static class DTOMinuteRainfall extends DTOBaseModel {
        private String desc;
        private List<Integer> rainLevel;

        public String getDesc() {
            return desc;
        }

        public List<Integer> getRainLevel() {
            return rainLevel;
        }

        @Override
        public boolean isAvailable() {
            return !TextUtils.isEmpty(desc);
        }
    }

    /**
     * 紫外线：等级与建议
     */
    public static class DTOUltravioletInfo extends DTOBaseModel {
        private String level;
        private String desc;

        public String getLevel() {
            return level;
        }

        public String getDesc() {
            return desc;
        }

        @Override
        public boolean isAvailable() {
            return !TextUtils.isEmpty(level);
        }
    }

    /**
     * 当日天气下的更多模块入口：标题、说明与跳转链接
     */
    public static class DTODailyModule extends DTOBaseModel {
        private String title;
        private String desc;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public boolean isAvailable() {
            return !TextUtils.isEmpty(title);
        }
    }
}
