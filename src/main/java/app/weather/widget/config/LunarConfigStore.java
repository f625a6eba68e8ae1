package app.weather.widget.config;

import app.prefs.SharedPrefsAccessor;

import android.content.Context;

/**
 * 小组件后台运行说明的同意记录
 */
public class LunarConfigStore {
    private static final String AGREED_KEY = "widget_background_run_agreed";

    public static void markAgreed(Context context) {
        SharedPrefsAccessor.getInstance().saveBoolean(AGREED_KEY, true);
    }
}
