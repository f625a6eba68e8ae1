package com.zalrevio.widget;

import com.zalrevio.widget.base.SingleAreaWeatherWidget;

/**
 * 4x2 今日（居左）：所选地区今天的天气。
 */
public class WeatherWidget4x2TodayLeft extends SingleAreaWeatherWidget {
    private static WeatherWidget4x2TodayLeft instance;

    /**
     * One shared instance is created on the first call and reused afterwards.
     */
    public static WeatherWidget4x2TodayLeft getInstance() {
        if (instance == null) {
            instance = new WeatherWidget4x2TodayLeft();
        }
        return instance;
    }

    @Override
    public String getWidgetName() {
        return "Widget4x2TodayLeft";
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_view_widget_4_2_today_left;
    }
}
