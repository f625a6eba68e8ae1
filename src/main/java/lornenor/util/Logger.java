/*
 * Wraps android.util.Log behind one static switch and a shared "LorneNor-" tag prefix.
 */
package lornenor.util;

import android.text.TextUtils;
import android.util.Log;

public class Logger {
    /**
     * Defaults to false, so nothing is logged until setEnabled(true) is called.
     */
    public static boolean enabled;

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    public static void info(String msg) {
        // The empty-message check runs even when logging is disabled.
        checkMessage(msg);
        if (enabled) {
            Log.i("LorneNor-", msg);
        }
    }

    public static void infoWithTag(String tag, String msg) {
        checkMessage(msg);
        if (enabled) {
            Log.i("LorneNor-" + tag, msg);
        }
    }

    public static void debug(String msg) {
        checkMessage(msg);
        if (enabled) {
            Log.d("LorneNor-", msg);

        }
    }

    public static void debugWithTag(String tag, String msg) {
        checkMessage(msg);
        if (enabled) {
            Log.d("LorneNor-" + tag, msg);
        }
    }

    public static void error(String msg) {
        checkMessage(msg);
        if (enabled) {
            Log.e("LorneNor-", msg);
        }
    }

    public static void checkMessage(String msg) {

        if (TextUtils.isEmpty(msg)) {
            // This is logged unconditionally, ignoring the enabled flag, and the caller still goes
            // on to log the original message.
            Log.e("LorneNor-", "msg is null or empty");
        }

    }
}
