/*
 * Stand-in for the Inno device-id SDK's InnoMain (com.inno.innosdk.pb), which no package registry
 * serves: its device id ("tuid") is taken from Android's Settings.Secure ANDROID_ID.
 */
package com.inno.innosdk.pb;

import android.content.Context;
import android.provider.Settings;

public class InnoMain {

    public static String loadTuid(Context context) {
        if (context == null) {
            return null;
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
