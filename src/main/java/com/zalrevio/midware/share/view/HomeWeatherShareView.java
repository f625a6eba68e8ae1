package com.zalrevio.midware.share.view;

import android.content.Context;

import com.zalrevio.data.remote.model.weather.DTOWeather;
import com.zalrevio.data.remote.model.weather.compat.AreaWeatherInfo;
import com.zalrevio.data.remote.model.weather.compat.OneDayWeather;

/**
 * 首页天气的分享卡片：实况温度和天气，说明为今天的温度范围
 */
public class HomeWeatherShareView extends BaseShareView {

    public HomeWeatherShareView(Context context) {
        super(context);
    }

    public void setData(DTOWeather weather) {
        if (weather == null || weather.getBaseInfo() == null) {
            return;
        }
        String area = weather.getBaseInfo().getAreaName();
        AreaWeatherInfo info = weather.transformToAreaWeatherInfo(null, area);
        String temp = info != null && info.getSk() != null ? info.getSk().getSk_temp() + "°" : "";
        String condition = weather.getSkWeather() != null ? weather.getSkWeather().getCondition() : "";
        OneDayWeather today = info == null ? null : info.getToday();
        String range = today == null ? "" : "今天 " + today.getWholeTemp();
        bind(area, temp, condition, range, area + "天气：" + condition + " " + temp);
    }
}
