package com.zalrevio.midware.share.view;

import android.content.Context;

import com.zalrevio.data.remote.model.weather.DTOWeather;
import com.zalrevio.data.remote.model.weather.compat.AreaWeatherInfo;
import com.zalrevio.data.remote.model.weather.compat.OneDayWeather;

/**
 * 每日天气的分享卡片：今天的天气和温度范围，说明为明天的天气
 */
public class DayWeatherShareView extends BaseShareView {

    public DayWeatherShareView(Context context) {
        super(context);
    }

    public void setData(DTOWeather weather) {
        if (weather == null || weather.getBaseInfo() == null) {
            return;
        }
        String area = weather.getBaseInfo().getAreaName();
        AreaWeatherInfo info = weather.transformToAreaWeatherInfo(null, area);
        OneDayWeather today = info == null ? null : info.getToday();
        OneDayWeather tomorrow = info == null ? null : info.getTomorrow();
        String temp = today == null ? "" : today.getWholeTemp();
        String wea = today == null ? "" : today.getWholeWea();
        String desc = tomorrow == null ? "" : "明天 " + tomorrow.getWholeWea() + " " + tomorrow.getWholeTemp();
        bind(area, temp, wea, desc, area + "今日天气：" + wea + " " + temp);
    }
}
