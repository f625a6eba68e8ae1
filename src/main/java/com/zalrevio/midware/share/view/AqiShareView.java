package com.zalrevio.midware.share.view;

import android.content.Context;

import app.aqi.ui.AirQualityFormatter;

import com.zalrevio.data.remote.model.weather.DTOWeather;
import com.zalrevio.data.remote.model.weather.compat.AreaWeatherInfo;

/**
 * 空气质量的分享卡片：AQI数值和等级
 */
public class AqiShareView extends BaseShareView {

    public AqiShareView(Context context, DTOWeather weather) {
        super(context);
        if (weather == null || weather.getBaseInfo() == null) {
            return;
        }
        String area = weather.getBaseInfo().getAreaName();
        AreaWeatherInfo info = weather.transformToAreaWeatherInfo(null, area);
        int aqi = info != null && info.getAqi() != null ? info.getAqi().getAqiValue() : 0;
        String level = aqi > 0 ? AirQualityFormatter.getAqiLevelText(aqi) : "";
        bind(area, aqi > 0 ? String.valueOf(aqi) : "", level, "空气质量",
                area + "空气质量：" + (aqi > 0 ? aqi + " " + level : ""));
    }
}
