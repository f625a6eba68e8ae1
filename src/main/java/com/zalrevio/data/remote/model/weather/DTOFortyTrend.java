package com.zalrevio.data.remote.model.weather;

import android.text.TextUtils;

import com.melvinex.core.framework.DTOBaseModel;

/**
 * 首页40日趋势入口及其下的历史天气入口
 */
public class DTOFortyTrend extends DTOBaseModel {
    private String title;
    /**
     * 趋势概述，如"未来40天有12天降雨"
     */
    private String desc;
    private DTOHistoryEntrance historyWeatherEntrance;
    private DTOHistoryEntrance historyWeatherEntranceNew;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public DTOHistoryEntrance getHistoryWeatherEntrance() {
        return historyWeatherEntrance;
    }

    public DTOHistoryEntrance getHistoryWeatherEntranceNew() {
        return historyWeatherEntranceNew;
    }

    @Override
    public boolean isAvailable() {
        return !TextUtils.isEmpty(desc);
    }

    /**
     * 历史上的今天入口
     */
    public static class DTOHistoryEntrance extends DTOBaseModel {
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
            return !TextUtils.isEmpty(title) && !TextUtils.isEmpty(url);
        }
    }
}
