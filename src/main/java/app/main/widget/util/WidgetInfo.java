package app.main.widget.util;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;

import app.util.AppContext;
import app.weather.widget.util.WidgetTypeRegistry;

import java.util.List;

/**
 * 小组件样式列表的展示信息：预览图取自该类型 AppWidgetProvider 声明的 previewImage，标题取自类型表
 */
public class WidgetInfo {

    /**
     * @return 预览图资源，未知类型或未声明时为 0
     */
    public static int getIconResId(String widgetType) {
        Class<?> providerClass = WidgetTypeRegistry.getWidgetProviderClass(widgetType);
        Context context = AppContext.getContext();
        if (providerClass == null || context == null) {
            return 0;
        }
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        List<AppWidgetProviderInfo> providers = manager == null ? null : manager.getInstalledProviders();
        if (providers == null) {
            return 0;
        }
        for (AppWidgetProviderInfo info : providers) {
            if (info.provider != null && context.getPackageName().equals(info.provider.getPackageName())
                    && providerClass.getName().equals(info.provider.getClassName())) {
                return info.previewImage;
            }
        }
        return 0;
    }

    public static String getDisplayTitle(String widgetType) {
        return WidgetTypeRegistry.getWidgetTypeDesc(widgetType);
    }
}
