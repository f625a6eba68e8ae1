package com.zalrevio.widget;

import com.zalrevio.widget.base.SingleAreaWeatherWidget;

/**
 * 4x2 彩色温度：以温度为主的所选地区天气。
 */
public class WeatherWidget4x2ColorTemp extends SingleAreaWeatherWidget {
    private static WeatherWidget4x2ColorTemp instance;

    /**
     * One shared instance is created on the first call and reused afterwards.
     */
    public static WeatherWidget4x2ColorTemp getInstance() {
        if (instance == null) {
            instance = new WeatherWidget4x2ColorTemp();
        }
        return instance;
    }

    @Override
    public String getWidgetName() {
        return "Widget4x2ColorTemp";
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_view_widget_4_2_color_temp;
    }
}
