package com.melvinex.core.utils;

import android.text.TextUtils;

import app.common.info.SystemUtils;

/**
 * Reads system properties that can be set over adb ("adb shell setprop KEY VALUE") to switch on
 * debugging aids.
 */
public class AdbUtil {

    private AdbUtil() {
    }

    /**
     * The property as a number; 0 when it is unset or not a number.
     */
    public static int getSystemPropertyInt(String key) {
        String value = SystemUtils.getSystemProperty(key, "");
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getSystemProperty(String key) {
        return SystemUtils.getSystemProperty(key, "");
    }
}
