/*
 * Reads the union pass id and phone from the private "user.center" shared preferences, returning
 * the caller's default for a null context or a missing key.
 */
package app.common.info;

import android.content.Context;

public class UserCenterPrefs {

    public static String getUnionPassId(Context context, String defaultValue) {
        if (context == null) {
            return defaultValue;
        }

        // This class only reads these keys and never writes them.
        return context.getSharedPreferences("user.center", Context.MODE_PRIVATE)
                .getString("usercenter_union_passid", defaultValue);
    }

    public static String getUnionPhone(Context context, String defaultValue) {
        if (context == null) {
            return defaultValue;
        }

        return context.getSharedPreferences("user.center", Context.MODE_PRIVATE)
                .getString("usercenter_union_phone", defaultValue);
    }
}
