package app.weather.widget.util;

/**
 * 小组件样式列表页的统计参数
 */
public class WidgetStyleHelper {

    /**
     * The stats extra of a style: its type key, e.g. "4x2Areas".
     */
    public static String buildParams(String widgetStyle) {
        return WidgetUtil.toStatsKey(widgetStyle);
    }
}
