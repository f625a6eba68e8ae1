package app.template.util;

import android.util.Log;

/**
 * Debug log of the dynamic template cache.
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
