package app.weather.widget.util;

import app.widget.util.WidgetProviderHelper;

import com.melvinex.core.platform.TQPlatform;
import com.zalrevio.widget.activity.Widget4X1ClockVoiceAlertActivity;
import com.zalrevio.widget.activity.WidgetSettingAlertActivity;
import com.zalrevio.widget.activity.WidgetStyleActivity;

import java.util.Arrays;
import java.util.List;

/**
 * 小组件的通用信息：是否添加过、默认透明度、统计用的类型标识、小组件相关页面
 */
public class WidgetUtil {

    /**
     * Whether any widget of the app is placed on the home screen.
     */
    public static boolean hasWidget() {
        return WidgetProviderHelper.hasAnyWidget();
    }

    /**
     * Default background opacity in percent until the user sets one.
     */
    public static int getDefaultAlpha(String widgetType) {
        return TQPlatform.isLowAlphaPlatform() ? 20 : 50;
    }

    /**
     * The type without its "Widget" prefix, e.g. "Widget4x2Areas" gives "4x2Areas".
     */
    public static String toStatsKey(String widgetType) {
        if (widgetType == null) {
            return "";
        }
        return widgetType.startsWith("Widget") ? widgetType.substring("Widget".length()) : widgetType;
    }

    /**
     * Pages opened from widgets; the splash ad is not shown over them.
     */
    public static List<String> getWidgetActivityNames() {
        return Arrays.asList(WidgetStyleActivity.class.getName(), WidgetSettingAlertActivity.class.getName(),
                Widget4X1ClockVoiceAlertActivity.class.getName());
    }
}
