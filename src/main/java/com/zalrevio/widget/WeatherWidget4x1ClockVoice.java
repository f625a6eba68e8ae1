package com.zalrevio.widget;

import com.zalrevio.widget.base.SingleAreaWeatherWidget;

/**
 * 4x1 时钟语音：时钟与所选地区的天气，点按播报天气语音。
 */
public class WeatherWidget4x1ClockVoice extends SingleAreaWeatherWidget {
    private static WeatherWidget4x1ClockVoice instance;

    /**
     * One shared instance is created on the first call and reused afterwards.
     */
    public static WeatherWidget4x1ClockVoice getInstance() {
        if (instance == null) {
            instance = new WeatherWidget4x1ClockVoice();
        }
        return instance;
    }

    @Override
    public String getWidgetName() {
        return "Widget4x1ClockVoice";
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_view_widget_4_1_clock_voice;
    }

    @Override
    public void prepareData() {
        super.prepareData();
        setOnClickPendingIntent(R.id.fl_widget_voice_play, createVoicePendingIntent());
    }
}
