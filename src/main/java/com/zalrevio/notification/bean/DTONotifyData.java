package com.zalrevio.notification.bean;

import com.melvinex.core.framework.DTOBaseModel;

/**
 * 常驻通知栏接口数据，本地缓存时记录取得的时间
 */
public class DTONotifyData extends DTOBaseModel {
    private DTONotifyAreaInfo areaInfo;
    private WeatherInfo weatherInfo;
    private DTONotifyItemInfo guideModule;
    private DTONotifyItemInfo rainModule;
    private DTONotifyItemInfo alertModule;
    private DTONotifyItemInfo dailyTrendModule;
    private long dataTimeMillis;

    public DTONotifyAreaInfo getAreaInfo() {
        return areaInfo;
    }

    public WeatherInfo getWeatherInfo() {
        return weatherInfo;
    }

    public DTONotifyItemInfo getGuideModule() {
        return guideModule;
    }

    public DTONotifyItemInfo getRainModule() {
        return rainModule;
    }

    public DTONotifyItemInfo getAlertModule() {
        return alertModule;
    }

    public DTONotifyItemInfo getDailyTrendModule() {
        return dailyTrendModule;
    }

    public long getDataTimeMillis() {
        return dataTimeMillis;
    }

    public void setDataTimeMillis(long dataTimeMillis) {
        this.dataTimeMillis = dataTimeMillis;
    }

    @Override
    public boolean isAvailable() {
        return isValidate(areaInfo) && isValidate(weatherInfo);
    }

    /**
     * 实况、今日天气和播报按钮
     */
    public static class WeatherInfo extends DTOBaseModel {
        private DTONotifyRealTime realtime;
        private DTONotifyTodayWeather todayWeather;
        private DTONotifyBtn btn;

        public DTONotifyRealTime getRealtime() {
            return realtime;
        }

        public DTONotifyTodayWeather getTodayWeather() {
            return todayWeather;
        }

        public DTONotifyBtn getBtn() {
            return btn;
        }

        @Override
        public boolean isAvailable() {
            return isValidate(realtime) || isValidate(todayWeather);
        }
    }
}
