package sdk.feedback.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The feedback SDK's settings, kept in its own preferences file.
 */
public class PreferenceUtils {

    private static final String PREFS_NAME = "feedback_sdk_prefs";

    /**
     * Null before FeedbackConfig has its context (its constructor already writes defaults): reads
     * then give the default and writes store nothing.
     */
    private static SharedPreferences prefs(Context context) {
        return context == null ? null
                : context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        SharedPreferences prefs = prefs(context);
        return prefs == null ? defValue : prefs.getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences prefs = prefs(context);
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }

    public static int getInt(Context context, String key, int defValue) {
        SharedPreferences prefs = prefs(context);
        return prefs == null ? defValue : prefs.getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences prefs = prefs(context);
        if (prefs != null) {
            prefs.edit().putInt(key, value).apply();
        }
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences prefs = prefs(context);
        return prefs == null ? defValue : prefs.getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences prefs = prefs(context);
        if (prefs != null) {
            prefs.edit().putBoolean(key, value).apply();
        }
    }
}
