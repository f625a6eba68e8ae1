/*
 * Gates Android Log output at info, verbose, debug, warning and error levels behind one static
 * flag that starts false. setLoggingEnabled and setDebugMode write the same flag, and each log
 * method checks it before calling Log, so nothing is written until one of them is called with
 * true.
 */
package colormatrix.log;

import android.util.Log;

/**
 * 日志工具类
 *
 */
public final class ColorMatrixLog {

    private static boolean enabled = false;
    public static final String TAG = "ColorMatrix";

    public static void setLoggingEnabled(boolean enabledFlag) {
        enabled = enabledFlag;
    }

    public static void setDebugMode(boolean enabledFlag) {
        enabled = enabledFlag;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void logInfo(String moduleName, String message) {
        if (enabled) {
            Log.i(moduleName, message);
        }
    }

    public static void logVerbose(String moduleName, String message) {
        if (enabled) {
            Log.v(moduleName, message);
        }
    }

    public static void logDebug(String moduleName, String message) {
        if (enabled) {
            Log.d(moduleName, message);
        }
    }

    public static void logWarning(String moduleName, String warningMessage) {
        if (enabled) {
            Log.w(moduleName, warningMessage);
        }
    }

    /**
     * Logs under the fixed TAG instead of a caller-supplied module name.
     */
    public static void logErrorMessage(String errorMessage) {
        if (enabled) {
            Log.e(TAG, errorMessage);
        }
    }

    public static void logError(String moduleName, String errorMessage) {
        if (enabled) {
            Log.e(moduleName, errorMessage);
        }
    }

    public static void logException(String moduleName, Exception exception) {
        if (enabled) {
            // Only String.valueOf of the exception is logged, so no stack trace is written; a null
            // exception logs "null".
            Log.e(moduleName, String.valueOf(exception));
        }
    }

}
