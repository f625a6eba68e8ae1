package host.plugin.core.install.util;

import android.util.Log;

/**
 * Log of the plug-in host.
 */
public final class PluginLog {

    private static final String TAG = "HostPlugin";

    private PluginLog() {
    }

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }
}
