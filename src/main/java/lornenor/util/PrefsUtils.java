/*
 * Gives shared string access to one private SharedPreferences file, loaded on first use.
 */
package lornenor.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtils {

    public static SharedPreferences prefs;

    public static SharedPreferences getPrefs(Context context) {
        // The instance is cached after the first call, so later contexts are ignored; the first
        // call needs a non-null context.
        if (prefs != null) {
            return prefs;
        }
        prefs = context.getSharedPreferences("lorneNor_Sdk", Context.MODE_PRIVATE);
        return prefs;
    }

    public static String getString2(Context context, String key){
        // A missing key reads as "".
        return getPrefs(context).getString(key, "");
    }

    public static void putString2(Context context, String key, String value){
        // apply() updates memory at once and writes to disk in the background.
        getPrefs(context).edit().putString(key, value).apply();
    }
}
