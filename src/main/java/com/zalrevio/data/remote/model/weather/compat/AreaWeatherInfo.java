package com.zalrevio.data.remote.model.weather.compat;

import com.melvinex.core.framework.DTOBaseModel;
import com.zalrevio.data.remote.model.weather.DTOFortyTrend;
import com.zalrevio.data.remote.model.weather.DTOLiveWeatherAqi;
import com.zalrevio.data.remote.model.weather.DTOLiveWeatherRealTime;
import com.zalrevio.data.remote.model.weather.DTOPrecipitation;
import com.zalrevio.data.remote.model.weather.DTOWeatherMap;
import com.zalrevio.midware.config.DTOAbTestConfig;
import com.zalrevio.module.weather.lifeindex.dto.DTOLifeIndexItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 一个地区的天气，供首页及各模块使用；由 DTOWeather.transformToAreaWeatherInfo 生成并按地区缓存。
 * 今天、明天等按本机当前日期从逐日预报中取，所以缓存的数据跨过零点后仍指向正确的日期。
 */
public class AreaWeatherInfo extends DTOBaseModel {
    private String cityId;
    private String cityName;
    private long dataVersion;
    private long serverTimeMill;
    /**
     * 当前处于今天的日落之后、次日日出之前
     */
    public boolean isNight;
    /**
     * 逐日预报，通常从昨天开始
     */
    private List<OneDayWeather> days15;
    private RealTimeWeather sk;
    private SkWeather sk_weather;
    private DTOLiveWeatherRealTime realTimeWeather;
    private DTOLiveWeatherAqi aqi;
    private SunRiseDown sunrise;
    private List<Waring> alertMultiterm;
    private List<DTOLifeIndexItem> lifeIndex;
    private DTOLifeIndexModule lifeIndexModule;
    private DTOFortyTrend fortyTrend;
    private DTOPrecipitation precipitation;
    private DTOWeatherMap weatherMapNew;
    private List<DTODisasterEntrance> middleAbnormalList;
    private Map<String, Integer> timeAqiMap;
    private int homeHourSize;
    private List<DTOAbTestConfig> abTestConfigList;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public long getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(long dataVersion) {
        this.dataVersion = dataVersion;
    }

    public long getServerTimeMill() {
        return serverTimeMill;
    }

    public void setServerTimeMill(long serverTimeMill) {
        this.serverTimeMill = serverTimeMill;
    }

    public List<OneDayWeather> getDays15() {
        return days15;
    }

    public void setDays15(List<OneDayWeather> days15) {
        this.days15 = days15;
    }

    /**
     * 从今天起最多 7 天；今天不在预报中时从第一天起
     */
    public List<OneDayWeather> getDays7() {
        List<OneDayWeather> days7 = new ArrayList<>();
        if (days15 == null) {
            return days7;
        }
        int start = Math.max(indexOfDay(0), 0);
        for (int i = start; i < days15.size() && days7.size() < 7; i++) {
            days7.add(days15.get(i));
        }
        return days7;
    }

    public OneDayWeather getYesterday() {
        return getDay(-1);
    }

    public OneDayWeather getToday() {
        return getDay(0);
    }

    public OneDayWeather getTomorrow() {
        return getDay(1);
    }

    public OneDayWeather getAfterTomorrow() {
        return getDay(2);
    }

    public boolean firstDayIsToday() {
        return firstDayOffset() == 0;
    }

    public boolean firstDayIsYesterday() {
        return firstDayOffset() == -1;
    }

    /**
     * 实况日期相对今天的天数：0 为今天，-1 为昨天的实况。实况日的"明天"槽位因此对应今天。
     */
    public int getDateFlag() {
        if (sk == null || sk.getDateMill() <= 0) {
            return 0;
        }
        return OneDayWeather.daysBetween(System.currentTimeMillis(), sk.getDateMill());
    }

    /**
     * 实况是今天的才展示
     */
    public boolean shouldShowSk() {
        return sk != null && sk.getDateMill() > 0 && getDateFlag() == 0;
    }

    public RealTimeWeather getSk() {
        return sk;
    }

    public void setSk(RealTimeWeather sk) {
        this.sk = sk;
    }

    public SkWeather getSk_weather() {
        return sk_weather;
    }

    public void setSk_weather(SkWeather sk_weather) {
        this.sk_weather = sk_weather;
    }

    public DTOLiveWeatherRealTime getRealTimeWeather() {
        return realTimeWeather;
    }

    public void setRealTimeWeather(DTOLiveWeatherRealTime realTimeWeather) {
        this.realTimeWeather = realTimeWeather;
    }

    public DTOLiveWeatherAqi getAqi() {
        return aqi;
    }

    public void setAqi(DTOLiveWeatherAqi aqi) {
        this.aqi = aqi;
    }

    public SunRiseDown getSunrise() {
        return sunrise;
    }

    public void setSunrise(SunRiseDown sunrise) {
        this.sunrise = sunrise;
    }

    public List<Waring> getAlertMultiterm() {
        return alertMultiterm;
    }

    public void setAlertMultiterm(List<Waring> alertMultiterm) {
        this.alertMultiterm = alertMultiterm;
    }

    public List<DTOLifeIndexItem> getLifeIndex() {
        return lifeIndex;
    }

    public void setLifeIndex(List<DTOLifeIndexItem> lifeIndex) {
        this.lifeIndex = lifeIndex;
    }

    public DTOLifeIndexModule getLifeIndexModule() {
        return lifeIndexModule;
    }

    public void setLifeIndexModule(DTOLifeIndexModule lifeIndexModule) {
        this.lifeIndexModule = lifeIndexModule;
    }

    public DTOFortyTrend getFortyTrend() {
        return fortyTrend;
    }

    public void setFortyTrend(DTOFortyTrend fortyTrend) {
        this.fortyTrend = fortyTrend;
    }

    public DTOPrecipitation getPrecipitation() {
        return precipitation;
    }

    public void setPrecipitation(DTOPrecipitation precipitation) {
        this.precipitation = precipitation;
    }

    public DTOWeatherMap getWeatherMapNew() {
        return weatherMapNew;
    }

    public void setWeatherMapNew(DTOWeatherMap weatherMapNew) {
        this.weatherMapNew = weatherMapNew;
    }

    public List<DTODisasterEntrance> getMiddleAbnormalList() {
        return middleAbnormalList;
    }

    public void setMiddleAbnormalList(List<DTODisasterEntrance> middleAbnormalList) {
        this.middleAbnormalList = middleAbnormalList;
    }

    /**
     * 逐日 AQI，键为 OneDayWeather.getTime()
     */
    public Map<String, Integer> getTimeAqiMap() {
        return timeAqiMap;
    }

    public void setTimeAqiMap(Map<String, Integer> timeAqiMap) {
        this.timeAqiMap = timeAqiMap;
    }

    public int getHomeHourSize() {
        return homeHourSize;
    }

    public void setHomeHourSize(int homeHourSize) {
        this.homeHourSize = homeHourSize;
    }

    public List<DTOAbTestConfig> getAbTestConfigList() {
        return abTestConfigList;
    }

    public void setAbTestConfigList(List<DTOAbTestConfig> abTestConfigList) {
        this.abTestConfigList = abTestConfigList;
    }

    /**
     * 相对今天 offset 天的预报，没有时为 null
     */
    private OneDayWeather getDay(int offset) {
        int index = indexOfDay(offset);
        return index < 0 ? null : days15.get(index);
    }

    private int indexOfDay(int offset) {
        if (days15 == null) {
            return -1;
        }
        long now = System.currentTimeMillis();
        for (int i = 0; i < days15.size(); i++) {
            OneDayWeather day = days15.get(i);
            if (day != null && day.getTimeMill() > 0 && OneDayWeather.daysBetween(now, day.getTimeMill()) == offset) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 第一天相对今天的天数；没有预报时为 Integer.MIN_VALUE
     */
    private int firstDayOffset() {
        if (days15 == null || days15.isEmpty() || days15.get(0) == null || days15.get(0).getTimeMill() <= 0) {
            return Integer.MIN_VALUE;
        }
        return OneDayWeather.daysBetween(System.currentTimeMillis(), days15.get(0).getTimeMill());
    }

    @Override
    public boolean isAvailable() {
        return days15 != null && !days15.isEmpty();
    }
}
