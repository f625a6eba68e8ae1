package com.zalrevio.homepage.model;

import android.content.Context;
import android.text.TextUtils;

import java.util.Calendar;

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

    /**
     * 小部件按时间取图标（通过反射调用）：needJudge为true时按time（HH:mm，为空时取当前时间）判断是否为夜间
     * （18点到次日6点），否则按isEvening
     */
    public static int getWeatherIconResId(Context context, String time, int weatherCode, boolean needJudge,
                                          boolean isEvening) {
        boolean night = isEvening;
        if (needJudge) {
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            if (!TextUtils.isEmpty(time) && time.contains(":")) {
                try {
                    hour = Integer.parseInt(time.substring(0, time.indexOf(':')).trim());
                } catch (NumberFormatException e) {
                    // Keeps the current hour.
                }
            }
            night = hour >= 18 || hour < 6;
        }
        return getWeatherIconResId(String.valueOf(weatherCode), night);
    }

    public static boolean hasNightIcon(String weatherCode) {
        return !TextUtils.isEmpty(weatherCode) && AppResourceUtils.getDrawableId("b_" + weatherCode) != 0;
    }
}
