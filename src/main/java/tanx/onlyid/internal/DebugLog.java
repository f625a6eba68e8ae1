/*
 * Gates debug output to Android's log behind one static switch that stays off until
 * setEnabled(true); null messages print as "<null>".
 */
package tanx.onlyid.internal;

import android.util.Log;

public final class DebugLog {


    private DebugLog() {
    }

    private static boolean enabled;

    public static void setEnabled(boolean enabled) {
        DebugLog.enabled = enabled;
    }

    private static final String tag = "TanxSDK-OnlyId";

    public static void logDebug(Object o) {
        if (!enabled)
            return;

        if (null == o) {
            o = "<null>";
        }

        Log.d(tag, o.toString());
    }

    public static void logTagged(String prefix, String o) {
        if (!enabled)
            return;

        if (null == o) {
            o = "<null>";
        }

        // The prefix joins the tag, so prefix "Pool" logs under "TanxSDK-OnlyId - Pool".
        Log.d(tag + " - " + prefix, o.toString());
    }
}
