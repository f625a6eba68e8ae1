package app.widget.util;

import app.weather.widget.util.WidgetTypeRegistry;

import com.melvinex.core.platform.TQPlatform;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The widget types the app knows (from the widget type table) and the ones its widget setting
 * page offers on this platform.
 */
public class WidgetTypes {

    /**
     * Every widget type in the table, in table order.
     */
    public static List<String> getAllWidgetTypes() {
        List<String> types = new ArrayList<>();
        for (int position = 0; ; position++) {
            String type = WidgetTypeRegistry.getWidgetTypeByPosition(position);
            if (type.isEmpty()) {
                return types;
            }
            types.add(type);
        }
    }

    /**
     * The types offered in the widget setting page on this platform (the same lists as the
     * widget style page).
     */
    public static List<String> getSettingWidgetTypes() {
        if (TQPlatform.isTodayWidgetPlatform()) {
            return Arrays.asList("Widget4x2Assistant", "Widget4x2Advice", "Widget4x2ColorClock",
                    "Widget4x2ColorTemp", "Widget4x2TodayCenter", "Widget4x2TodayLeft",
                    "Widget4x2TodayVoice", "Widget4x1", "Widget4x2Clock", "Widget4x2Areas", "Widget4x3");
        } else if (TQPlatform.isToolWidgetPlatform()) {
            return Arrays.asList("Widget4x2Assistant", "Widget4x2Advice", "Widget4x1ClockVoice",
                    "Widget4x1", "Widget4x2Clock", "Widget4x2Areas", "Widget4x3", "Widget4x2Tools",
                    "Widget4x4Wish");
        }
        return Arrays.asList("Widget4x2Assistant", "Widget4x2Advice", "Widget4x1", "Widget4x2Clock",
                "Widget4x2Areas", "Widget4x3");
    }

    /**
     * Whether this build offers a widget setting page at all.
     */
    public static boolean isWidgetSettingSupported() {
        return !getSettingWidgetTypes().isEmpty();
    }

    /**
     * The AppWidgetProvider class of a type, null for an unknown type.
     */
    public static Class getWidgetClass(String widgetType) {
        return WidgetTypeRegistry.getWidgetProviderClass(widgetType);
    }
}
