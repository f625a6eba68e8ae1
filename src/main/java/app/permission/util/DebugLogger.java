package app.permission.util;

import android.util.Log;

/**
 * 权限框架的调试日志，由 EPermission.setDebug 开关
 */
public class DebugLogger {

    private static final String TAG = "EPermission";

    public static boolean debugEnabled;

    public static void log(String msg) {
        if (debugEnabled) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void logStep(String msg) {
        log("step: " + msg);
    }

    public static void logResult(String msg) {
        log("result: " + msg);
    }

    public static void logWarning(String msg) {
        if (debugEnabled) {
            Log.w(TAG, String.valueOf(msg));
        }
    }

    public static void logError(String msg) {
        if (debugEnabled) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
