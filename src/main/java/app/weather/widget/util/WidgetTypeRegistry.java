package app.weather.widget.util;

import app.config.AppConfigManager;

import com.zalrevio.widget.WeatherWidget;
import com.zalrevio.widget.WeatherWidget2;
import com.zalrevio.widget.WeatherWidget4x1ClockVoice;
import com.zalrevio.widget.WeatherWidget4x2Advice;
import com.zalrevio.widget.WeatherWidget4x2Areas;
import com.zalrevio.widget.WeatherWidget4x2Assistant;
import com.zalrevio.widget.WeatherWidget4x2ColorClock;
import com.zalrevio.widget.WeatherWidget4x2ColorTemp;
import com.zalrevio.widget.WeatherWidget4x2TodayCenter;
import com.zalrevio.widget.WeatherWidget4x2TodayLeft;
import com.zalrevio.widget.WeatherWidget4x2TodayVoice;
import com.zalrevio.widget.WeatherWidget4x2Tools;
import com.zalrevio.widget.WeatherWidget4x3;
import com.zalrevio.widget.WeatherWidget4x4Wish;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 小组件类型表：类型名、展示名和对应的 AppWidgetProvider。类型在表中的位置用作小组件点击广播里的
 * "widget_refresh_click_position"，所以表的顺序不能改。
 */
public class WidgetTypeRegistry {

    private static final String[] TYPES = {
            "Widget4x1", "Widget4x2Clock", "Widget4x2Areas", "Widget4x3", "Widget4x2Assistant", "Widget4x2Advice",
            "Widget4x2ColorClock", "Widget4x2ColorTemp", "Widget4x2TodayLeft", "Widget4x2TodayCenter",
            "Widget4x2TodayVoice", "Widget4x1ClockVoice", "Widget4x4Wish", "Widget4x2Tools"};
    private static final String[] DESCRIPTIONS = {
            "4x1天气", "4x2时钟", "4x2地区天气", "4x3天气", "4x2助手", "4x2建议",
            "4x2彩色时钟", "4x2彩色温度", "4x2今日居左", "4x2今日居中",
            "4x2今日语音", "4x1语音", "4x4祝福", "4x2工具"};
    private static final Class<?>[] PROVIDERS = {
            WeatherWidget.class, WeatherWidget2.class, WeatherWidget4x2Areas.class, WeatherWidget4x3.class,
            WeatherWidget4x2Assistant.class, WeatherWidget4x2Advice.class,
            WeatherWidget4x2ColorClock.class, WeatherWidget4x2ColorTemp.class, WeatherWidget4x2TodayLeft.class,
            WeatherWidget4x2TodayCenter.class, WeatherWidget4x2TodayVoice.class, WeatherWidget4x1ClockVoice.class,
            WeatherWidget4x4Wish.class, WeatherWidget4x2Tools.class};
    /**
     * 云控模块名：关闭后不再向系统申请添加小组件
     */
    private static final String PIN_MODULE = "widgetPin";

    /**
     * The types whose data comes from the widget weather api; the assistant and advice widgets
     * have apis of their own.
     */
    public static List<String> getWidgetTypes() {
        List<String> types = new ArrayList<>(Arrays.asList(TYPES));
        types.remove("Widget4x2Assistant");
        types.remove("Widget4x2Advice");
        return types;
    }

    public static String getWidgetTypeDesc(String widgetType) {
        int index = getWidgetIndex(widgetType);
        return index < 0 ? "" : DESCRIPTIONS[index];
    }

    /**
     * Position of a type in the table, -1 for an unknown type.
     */
    public static int getWidgetIndex(String widgetType) {
        return Arrays.asList(TYPES).indexOf(widgetType);
    }

    /**
     * The type at a click position; a position outside the table gives "".
     */
    public static String getWidgetTypeByPosition(int position) {
        return position >= 0 && position < TYPES.length ? TYPES[position] : "";
    }

    public static Class<?> getWidgetProviderClass(String widgetType) {
        int index = getWidgetIndex(widgetType);
        return index < 0 ? null : PROVIDERS[index];
    }

    /**
     * Whether asking the launcher to pin a widget is switched on in the remote config.
     */
    public static boolean isFeatureEnabled() {
        return AppConfigManager.getInstance().isModuleEnabled(PIN_MODULE);
    }
}
