package com.zalrevio.widget;

import com.zalrevio.widget.base.SingleAreaWeatherWidget;

/**
 * 4x1 天气：所选地区的实况天气、温度与空气质量。
 */
public class WeatherWidget extends SingleAreaWeatherWidget {
    private static WeatherWidget instance;

    /**
     * One shared instance is created on the first call and reused afterwards.
     */
    public static WeatherWidget getInstance() {
        if (instance == null) {
            instance = new WeatherWidget();
        }
        return instance;
    }

    @Override
    public String getWidgetName() {
        return "Widget4x1";
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_view_widget_4_1;
    }
}
