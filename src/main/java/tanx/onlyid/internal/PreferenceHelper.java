package tanx.onlyid.internal;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The device ids OnlyIdProvider keeps across starts, in the SDK's own preferences file.
 */
public final class PreferenceHelper {

    private static final String PREFS_NAME = "tanx_onlyid_prefs";
    private static volatile PreferenceHelper instance;

    private final SharedPreferences prefs;

    private PreferenceHelper(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static PreferenceHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (PreferenceHelper.class) {
                if (instance == null) {
                    instance = new PreferenceHelper(context);
                }
            }
        }
        return instance;
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
