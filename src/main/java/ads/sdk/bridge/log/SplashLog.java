package ads.sdk.bridge.log;

import android.util.Log;

/**
 * Log of the ad shell, under the tag "cloudAds". It prints only while enabled (CloudSdk.setEnabled);
 * errors always print.
 */
public final class SplashLog {

    private static final String TAG = "cloudAds";
    private static volatile boolean enabled = true;

    private SplashLog() {
    }

    public static void setEnabled(boolean enabled) {
        SplashLog.enabled = enabled;
    }

    public static void log(String message) {
        if (enabled) {
            Log.i(TAG, String.valueOf(message));
        }
    }

    public static void log(String tag, String message) {
        if (enabled) {
            Log.i(TAG, tag + ": " + message);
        }
    }

    public static void logWithTag(String tag, String message) {
        log(tag, message);
    }

    public static void d(String tag, String message) {
        if (enabled) {
            Log.d(TAG, tag + ": " + message);
        }
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void error(Throwable throwable) {
        Log.e(TAG, "error", throwable);
    }

    public static void logError(String message, String reason) {
        Log.e(TAG, message + reason);
    }
}
