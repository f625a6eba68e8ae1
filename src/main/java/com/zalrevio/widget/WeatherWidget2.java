package com.zalrevio.widget;

import com.zalrevio.widget.base.SingleAreaWeatherWidget;

/**
 * 4x2 时钟：时钟、日期农历与所选地区的天气。
 */
public class WeatherWidget2 extends SingleAreaWeatherWidget {
    private static WeatherWidget2 instance;

    /**
     * One shared instance is created on the first call and reused afterwards.
     */
    public static WeatherWidget2 getInstance() {
        if (instance == null) {
            instance = new WeatherWidget2();
        }
        return instance;
    }

    @Override
    public String getWidgetName() {
        return "Widget4x2Clock";
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_view_widget_4_2_clock;
    }
}
