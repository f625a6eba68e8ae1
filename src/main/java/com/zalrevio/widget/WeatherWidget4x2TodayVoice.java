package com.zalrevio.widget;

import com.zalrevio.widget.base.SingleAreaWeatherWidget;

/**
 * 4x2 今日语音：所选地区今天的天气，点按播报天气语音。
 */
public class WeatherWidget4x2TodayVoice extends SingleAreaWeatherWidget {
    private static WeatherWidget4x2TodayVoice instance;

    /**
     * One shared instance is created on the first call and reused afterwards.
     */
    public static WeatherWidget4x2TodayVoice getInstance() {
        if (instance == null) {
            instance = new WeatherWidget4x2TodayVoice();
        }
        return instance;
    }

    @Override
    public String getWidgetName() {
        return "Widget4x2TodayVoice";
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_view_widget_4_2_today_voice;
    }

    @Override
    public void prepareData() {
        super.prepareData();
        setOnClickPendingIntent(R.id.fl_widget_voice_play, createVoicePendingIntent());
    }
}
