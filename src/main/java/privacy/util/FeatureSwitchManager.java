package privacy.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.galdetix.epermission.EPermission;

/**
 * 权限框架的本地开关与计数（隐私协议、权限引导、功能开关），存于 SharedPreferences
 */
public class FeatureSwitchManager {

    private static final String PREF_NAME = "epermission_switch";

    private static SharedPreferences sPreferences;

    /**
     * 在 EPermission.init 中调用，取得存储
     */
    public static void initialize() {
        getPreferences();
    }

    private static SharedPreferences getPreferences() {
        if (sPreferences == null) {
            Application application = EPermission.getApplication();
            if (application != null) {
                sPreferences = application.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            }
        }
        return sPreferences;
    }

    public static boolean getBoolean(String key, boolean defValue) {
        SharedPreferences sp = getPreferences();
        return sp == null ? defValue : sp.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences sp = getPreferences();
        if (sp != null) {
            sp.edit().putBoolean(key, value).apply();
        }
    }

    public static int getInt(String key, int defValue) {
        SharedPreferences sp = getPreferences();
        return sp == null ? defValue : sp.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        SharedPreferences sp = getPreferences();
        if (sp != null) {
            sp.edit().putInt(key, value).apply();
        }
    }

    public static void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    /** 功能开关是否打开 */
    public static boolean isOpen(String key, boolean defValue) {
        return getBoolean(key, defValue);
    }

    public static boolean isEnabled(String key, boolean defValue) {
        return getBoolean(key, defValue);
    }

    public static void setEnabled(String key, boolean value) {
        putBoolean(key, value);
    }

    public static boolean getSwitchState(String key, boolean defValue) {
        return getBoolean(key, defValue);
    }

    public static void setSwitchState(String key, boolean value) {
        putBoolean(key, value);
    }
}
