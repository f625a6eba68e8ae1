package com.zalrevio.widget;

import com.zalrevio.widget.base.SingleAreaWeatherWidget;

/**
 * 4x2 今日（居中）：所选地区今天的天气。
 */
public class WeatherWidget4x2TodayCenter extends SingleAreaWeatherWidget {
    private static WeatherWidget4x2TodayCenter instance;

    /**
     * One shared instance is created on the first call and reused afterwards.
     */
    public static WeatherWidget4x2TodayCenter getInstance() {
        if (instance == null) {
            instance = new WeatherWidget4x2TodayCenter();
        }
        return instance;
    }

    @Override
    public String getWidgetName() {
        return "Widget4x2TodayCenter";
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_view_widget_4_2_today_center;
    }
}
