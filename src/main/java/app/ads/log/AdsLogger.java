/*
 * Wraps android.util.Log so that every message is tagged AdsPlatform, or AdsPlatform-<tag> when a
 * tag is given. Whether anything is logged is decided once, when the class loads, by checking the
 * AdsPlatform tag at VERBOSE level. Every public logging method checks that flag first. The short
 * forms d, e, i, v and w pass a null tag to their WithTag versions.
 */
package app.ads.log;

import android.text.TextUtils;
import android.util.Log;

public final class AdsLogger {
    private static final String TAG = "AdsPlatform";
    /**
     * Computed once when the class initializes, so a later change to the tag's log level is not
     * seen until the process restarts.
     */
    private static final boolean enabled = isLoggable(TAG);

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * A null or empty tag gives "AdsPlatform", while "Net" gives "AdsPlatform-Net".
     */
    private static String buildTag(String nullableTag) {
        if (TextUtils.isEmpty(nullableTag)) {
            return TAG;
        }
        return TAG + "-" + nullableTag;
    }

    public static void d(String text) {
        if (enabled) {
            dWithTag(null, text);
        }
    }

    public static void dWithTag(String nullableTag, String text) {
        if (enabled) {
            Log.d(buildTag(nullableTag), text);
        }
    }

    public static void e(String text) {
        if (enabled) {
            eWithTag(null, text);
        }
    }

    public static void eWithThrowable(String nullableTag, String text, Throwable throwable) {
        if (enabled) {
            Log.e(buildTag(nullableTag), text, throwable);
        }
    }

    public static void eWithTag(String nullableTag, String text) {
        if (enabled) {
            Log.e(buildTag(nullableTag), text);
        }
    }

    public static void i(String str) {
        if (enabled) {
            iWithTag(null, str);
        }
    }

    public static void iWithTag(String nullableTag, String text) {
        if (enabled) {
            Log.i(buildTag(nullableTag), text);
        }
    }

    public static boolean isLoggable(String nullableTag) {
        // The given tag is checked exactly as passed, with no prefix. The check is at VERBOSE, the
        // lowest level, so it is true only when the tag's level allows verbose output, which
        // Android's default INFO level does not.
        return Log.isLoggable(nullableTag, Log.VERBOSE);
    }

    public static void logEnd(String nullableTag, String text) {
        // Null text is skipped here, unlike the plain methods. The end marker follows the text,
        // while logStart puts its marker before the text.
        if (enabled && text != null) {
            Log.v(buildTag(nullableTag), text + "\n【Log msg end】------------------------------------------------------------------------------------------------------------------------------------------\n");
        }
    }

    public static void logStart(String nullableTag, String text) {
        if (enabled && text != null) {
            Log.v(buildTag(nullableTag), " \n【Log msg start】------------------------------------------------------------------------------------------------------------------------------------------\n" + text);
        }
    }

    public static void vWithTag(String nullableTag, String text) {
        if (enabled) {
            Log.v(buildTag(nullableTag), text);
        }
    }

    public static void v(String text) {
        if (enabled) {
            vWithTag(null, text);
        }
    }

    public static void w(String text) {
        if (enabled) {
            wWithTag(null, text);
        }
    }

    public static void wWithTag(String nullableTag, String text) {
        if (enabled) {
            Log.w(buildTag(nullableTag), text);
        }
    }
}
