package app.module.widget.util;

import app.weather.widget.util.WidgetTypeRegistry;

import com.melvinex.core.platform.TQPlatform;

/**
 * 小组件的样式信息：统计用的样式描述、在类型表中的位置、背景默认透明度（百分比）
 */
public class WidgetUtils {

    public static String getWidgetStyleDesc(String widgetType) {
        return WidgetTypeRegistry.getWidgetTypeDesc(widgetType);
    }

    public static int getWidgetIndex(String widgetType) {
        return WidgetTypeRegistry.getWidgetIndex(widgetType);
    }

    /**
     * 用户未调整过时的背景透明度：低透明度平台 20%，其余 50%
     */
    public static int getDefaultStyleAlpha(String widgetStyle) {
        return TQPlatform.isLowAlphaPlatform() ? 20 : 50;
    }
}
