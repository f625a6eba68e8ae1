package com.zalrevio.homepage.model;

import android.text.TextUtils;

import app.util.AppResourceUtils;

/**
 * 天气现象图标：白天图标资源名为"a_"加天气编码，有夜间图标的编码为"b_"加天气编码
 */
public class WeatherIconHelper {

    public static int getWeatherIconResId(String weatherCode, boolean isNight) {
        if (TextUtils.isEmpty(weatherCode)) {
            return 0;
        }
        if (isNight && hasNightIcon(weatherCode)) {
            return AppResourceUtils.getDrawableId("b_" + weatherCode);
        }
        return AppResourceUtils.getDrawableId("a_" + weatherCode);
    }

    public static boolean hasNightIcon(String weatherCode) {
        return !TextUtils.isEmpty(weatherCode) && AppResourceUtils.getDrawableId("b_" + weatherCode) != 0;
    }
}
