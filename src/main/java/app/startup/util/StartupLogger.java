/*
 * Writes error messages to Logcat under a fixed tag, but only while AppStartManager's singleton
 * reports that logging is enabled.
 */
package app.startup.util;

import app.startup.appstart.manager.AppStartManager;

import android.util.Log;

public class StartupLogger {
    private static final String TAG = "AppStartTask: ";

    public static void logError(String message) {
        if (AppStartManager.getInstance().isLogEnabled()) {
            Log.e(TAG, message);
        }
    }

}
