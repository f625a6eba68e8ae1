package com.zalrevio.widget;

import com.zalrevio.widget.base.SingleAreaWeatherWidget;

/**
 * 4x2 彩色时钟：时钟与所选地区的天气。
 */
public class WeatherWidget4x2ColorClock extends SingleAreaWeatherWidget {
    private static WeatherWidget4x2ColorClock instance;

    /**
     * One shared instance is created on the first call and reused afterwards.
     */
    public static WeatherWidget4x2ColorClock getInstance() {
        if (instance == null) {
            instance = new WeatherWidget4x2ColorClock();
        }
        return instance;
    }

    @Override
    public String getWidgetName() {
        return "Widget4x2ColorClock";
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_view_widget_4_2_color_clock;
    }
}
