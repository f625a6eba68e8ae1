package app.weather.widget.util;

import app.util.AppContext;

import android.content.pm.PackageManager;

/**
 * 设备是否支持桌面小组件
 */
public class WidgetSupport {

    public static boolean isWidgetSupported() {
        PackageManager packageManager = AppContext.getContext().getPackageManager();
        return packageManager != null && packageManager.hasSystemFeature(PackageManager.FEATURE_APP_WIDGETS);
    }
}
