package com.zalrevio.widget.activity;

import app.weather.widget.util.WidgetTypeRegistry;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 小组件设置页：设置页面传来的类型（WIDGET_STYLE）；由桌面在添加小组件时打开时，按小组件 id 找出它的类型。
 */
public class WidgetSettingAlertActivity extends BaseWidgetAlertActivity {

    private String widgetType;

    @Override
    public String getWidgetType() {
        if (!TextUtils.isEmpty(widgetStyle)) {
            return widgetStyle;
        }
        if (widgetType == null) {
            widgetType = findTypeOfAppWidget(getIntent());
        }
        return widgetType;
    }

    private String findTypeOfAppWidget(Intent intent) {
        int appWidgetId = intent == null ? AppWidgetManager.INVALID_APPWIDGET_ID
                : intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            return "";
        }
        AppWidgetProviderInfo info = AppWidgetManager.getInstance(this).getAppWidgetInfo(appWidgetId);
        if (info == null || info.provider == null) {
            return "";
        }
        for (int position = 0; ; position++) {
            String type = WidgetTypeRegistry.getWidgetTypeByPosition(position);
            if (type.isEmpty()) {
                return "";
            }
            Class<?> provider = WidgetTypeRegistry.getWidgetProviderClass(type);
            if (provider != null && provider.getName().equals(info.provider.getClassName())) {
                return type;
            }
        }
    }
}
