/*
 * Sends error messages to Logcat and to AdLogger, with a static level that gates only the Logcat
 * side.
 */
package sdk.support.util;

import ad.feedback.log.AdLogger;

import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

/**
 * 日志打印
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class Logger {
    /**
     * Lower means more output: at the default 3 logError still forwards to AdLogger but prints
     * nothing to Logcat, which needs 2 or below; logObjects needs 0 or below.
     */
    private static int logLevel = 3;

    private static final String TAG = "ssp_sdk";

    public static void setLogLevel(int level) {
        logLevel = level;
        String logMsg = "set sdk log level:" + level;
    }

    public static void error(String msg) {
        logError(TAG,msg,null);
    }

    public static void errorWithTag(String tag, String msg) {
        logError(tag,msg,null);
    }

    public static void logError(String tag, String msg, @Nullable Throwable throwable) {
        // The Logcat call also needs a non-null tag and message; the AdLogger call runs in every
        // case.
        if (tag != null && msg != null && logLevel <= 2)
            Log.e(tag, msg, throwable);
        AdLogger.getInstance().logError(tag, msg, throwable);
    }

    public static boolean isDebugEnabled() {
        return logLevel == 1;
    }

    public static void logObjects(String tag, Object... objs) {
        // Objects are joined with a trailing space each and written to both outputs; any exception
        // while building the text is printed rather than thrown.
        if (logLevel > 0) {
            return;
        }

        try {
            StringBuilder sb = new StringBuilder();
            for (Object obj : objs) {
                sb.append(obj);
                sb.append(" ");
            }
            Log.e(tag, sb.toString());
            AdLogger.getInstance().logError(tag, sb.toString(), null);
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }

    public static void errorThrowable(String msg, Throwable throwable) {
        logError(TAG,msg,throwable);
    }
}
