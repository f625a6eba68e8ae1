/*
 * Holds the path strings used to address services, activities and special actions, grouped into
 * nested interfaces, plus one text placeholder token. Fields declared in an interface are
 * implicitly public static final, so every entry here is a compile-time constant that can be used
 * in annotations and switch cases.
 */
package com.zalrevio.module.constant;

public class ArConstant {

    /**
     * Braces are part of the value, so any replacement must match this exact token, braces
     * included.
     */
    public static final String WEATHER_PLACEHOLDER = "{weather_2345}";

    /**
     * Service paths all share the "/service/" prefix.
     */
    public interface Service {

        String MAIN = "/service/main";

        String ZDB = "/service/zdb";

        String TTTQ = "/service/tttq";

        String QXT = "/service/qxt";

        String JRTQ = "/service/jrtq";

    }

    /**
     * Activity paths share the "/ar/activity/" prefix, except WIDGET_ADD_GUIDE.
     */
    public interface Activity {

        String PIGG_CHAT_TOPIC_SETTING = "/ar/activity/piggChatTopicSetting";

        String PIGG_CHAT = "/ar/activity/piggChat";

        // 选择城市
        String SELECT_CITY = "/ar/activity/selectCity";

        // 空气质量详情
        String AQI_DETAIL = "/ar/activity/aqiDetail";

        // 15日天气详情
        String FIFTEEN_DAYS_DETAIL = "/ar/activity/fifteenDaysDetail";

        String COMMON_FLOAT_WINDOW_DIALOG = "/ar/activity/commonFloatWindowDialog";

        String FLOAT_WINDOW_SETTING = "/ar/activity/floatWindowSetting";

        String FLOAT_WINDOW_DIALOG = "/ar/activity/floatWindowDialog";

        // 实况详情
        String LIVE_WEATHER_DETAIL = "/ar/activity/liveWeatherDetail";

        // 40日天气详情
        String FORTY_DAYS_DETAIL = "/ar/activity/fortyDaysDetail";

        // 雨雪详情
        String RAIN_SNOW_DETAIL = "/ar/activity/rainSnowDetail";

        // 权限设置
        String SYSTEM_PERMISSION_SETTING = "/ar/activity/systemPermissionSetting";

        // 播报员设置
        String WEATHER_ANNOUNCER_SETTING = "/ar/activity/weatherAnnouncerSetting";

        // 小组件添加引导页
        String WIDGET_ADD_GUIDE = "/arWidget/activity/widgetAddGuide";
    }

    /**
     * Special entries use the "/ar/special/" prefix, and AROUND_AREA_SMART_VOICE nests one level
     * deeper.
     */
    public interface Special {

        String OVERLAYS = "/ar/special/overlays";

        // 添加小组件
        String ADD_WIDGET = "/ar/special/addWidget";

        // 语音播放
        String VOICE_PLAY = "/ar/special/voicePlay";

        // 电池优化
        String BATTERY = "/ar/special/battery";

        String AROUND_AREA_SMART_VOICE = "/ar/special/aroundArea/smartVoice";

        // 问题反馈
        String FEEDBACK = "/ar/special/feedback";

    }
}
