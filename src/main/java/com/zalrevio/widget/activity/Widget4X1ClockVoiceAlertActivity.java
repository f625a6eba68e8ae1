package com.zalrevio.widget.activity;

/**
 * 4x1 时钟语音小组件的设置页。
 */
public class Widget4X1ClockVoiceAlertActivity extends BaseWidgetAlertActivity {

    @Override
    public String getWidgetType() {
        return "Widget4x1ClockVoice";
    }
}
