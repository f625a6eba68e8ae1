package com.zalrevio.data.remote.model.weather;

import android.text.TextUtils;

import com.melvinex.core.framework.DTOBaseModel;
import com.zalrevio.bganim.home.DTOHomeBg;
import com.zalrevio.data.remote.model.weather.compat.AreaWeatherInfo;
import com.zalrevio.data.remote.model.weather.compat.DTODisasterEntrance;
import com.zalrevio.data.remote.model.weather.compat.DTOLifeIndexModule;
import com.zalrevio.data.remote.model.weather.compat.OneDayWeather;
import com.zalrevio.data.remote.model.weather.compat.RealTimeWeather;
import com.zalrevio.data.remote.model.weather.compat.SkWeather;
import com.zalrevio.data.remote.model.weather.compat.SunRiseDown;
import com.zalrevio.data.remote.model.weather.compat.Waring;
import com.zalrevio.midware.config.DTOAbTestConfig;
import com.zalrevio.midware.config.HomeStyleConfig;
import com.zalrevio.module.weather.lifeindex.dto.DTOLifeIndexItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页天气接口的返回：一个地区的实况、逐日、逐小时及各模块数据
 */
public class DTOWeather extends DTOBaseModel {
    private DTOBaseInfo baseInfo;
    /**
     * 服务端时间，毫秒
     */
    private long serverTime;
    private SkWeather skWeather;
    private RealTimeWeather sk;
    private DTOLiveWeatherRealTime realTime;
    private DTOLiveWeatherAqi aqi;
    /**
     * 逐日预报，从昨天开始
     */
    private List<OneDayWeather> days;
    private List<DTOHourData> hours;
    private SunRiseDown sunrise;
    private List<Waring> alerts;
    private List<DTOLifeIndexItem> lifeIndex;
    private DTOLifeIndexModule lifeIndexModule;
    private DTOFortyTrend fortyTrend;
    private DTOPrecipitation precipitation;
    private DTOWeatherMap weatherMap;
    private DTOWeatherMap minuteRainMap;
    private List<DTODisasterEntrance> abnormalList;
    private DTOHomeBg homeBg;
    private HomeStyleConfig homeStyleConfig;
    /**
     * 资讯开关，1 开 0 关
     */
    private int informationSwitch;
    private List<DTOAbTestConfig> abTestConfigList;
    /**
     * 本地写入的获取时间，用于判断缓存是否为当天
     */
    private long dataVersion;

    public DTOBaseInfo getBaseInfo() {
        return baseInfo;
    }

    public SkWeather getSkWeather() {
        return skWeather;
    }

    public DTOWeatherMap getWeatherMap() {
        return weatherMap;
    }

    public List<DTOHourData> getHours() {
        return hours;
    }

    public DTOHomeBg getHomeBg() {
        return homeBg;
    }

    public HomeStyleConfig getHomeStyleConfig() {
        return homeStyleConfig;
    }

    public int getInformationSwitch() {
        return informationSwitch;
    }

    public long getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(long dataVersion) {
        this.dataVersion = dataVersion;
    }

    @Override
    public boolean isAvailable() {
        return isValidate(baseInfo) && days != null && !days.isEmpty();
    }

    /**
     * 转成首页各模块使用的 AreaWeatherInfo。cityId 为本地地区 id，cityName 优先用本地地区名。
     */
    public AreaWeatherInfo transformToAreaWeatherInfo(String areaId, String areaName) {
        AreaWeatherInfo info = new AreaWeatherInfo();
        info.setCityId(areaId);
        info.setCityName(!TextUtils.isEmpty(areaName) || baseInfo == null ? areaName : baseInfo.getAreaName());
        info.setDataVersion(dataVersion);
        info.setServerTimeMill(serverTime);
        info.setDays15(days == null ? new ArrayList<>() : new ArrayList<>(days));
        info.setSk(sk);
        info.setSk_weather(skWeather);
        info.setRealTimeWeather(realTime);
        info.setAqi(aqi);
        info.setSunrise(sunrise);
        info.setAlertMultiterm(alerts);
        info.setLifeIndex(lifeIndex);
        info.setLifeIndexModule(lifeIndexModule);
        info.setFortyTrend(fortyTrend);
        info.setPrecipitation(precipitation);
        info.setWeatherMapNew(minuteRainMap);
        info.setMiddleAbnormalList(abnormalList);
        info.setAbTestConfigList(abTestConfigList);
        info.setHomeHourSize(hours == null ? 0 : hours.size());

        Map<String, Integer> timeAqiMap = new HashMap<>();
        if (days != null) {
            for (OneDayWeather day : days) {
                if (day != null && !TextUtils.isEmpty(day.getTime()) && day.getAqi() > 0) {
                    timeAqiMap.put(day.getTime(), day.getAqi());
                }
            }
        }
        info.setTimeAqiMap(timeAqiMap);

        boolean night = isNightNow();
        info.isNight = night;
        OneDayWeather today = info.getToday();
        if (today != null) {
            today.isNight = night;
        }
        return info;
    }

    /**
     * 按今天的日出日落判断当前是否为夜间；没有日出日落时按 6 点到 18 点为白天
     */
    private boolean isNightNow() {
        Calendar now = Calendar.getInstance();
        int minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        int rise = parseMinutes(sunrise == null ? null : sunrise.getTodayRise(), 6 * 60);
        int set = parseMinutes(sunrise == null ? null : sunrise.getTodaySet(), 18 * 60);
        return minutes < rise || minutes >= set;
    }

    private static int parseMinutes(String hhmm, int def) {
        if (TextUtils.isEmpty(hhmm) || !hhmm.contains(":")) {
            return def;
        }
        try {
            String[] parts = hhmm.split(":");
            return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
        } catch (Exception e) {
            return def;
        }
    }
}
