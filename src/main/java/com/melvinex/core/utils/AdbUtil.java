package com.melvinex.core.utils;

import app.common.info.SystemUtils;
import app.util.AqiUtils;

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
        return AqiUtils.parseInt(SystemUtils.getSystemProperty(key, ""));
    }

    public static String getSystemProperty(String key) {
        return SystemUtils.getSystemProperty(key, "");
    }
}
