/*
 * Stand-in for the 2345 statistics SDK's WlbInfoUtils (com.statistic2345), which no package
 * registry serves. Device ids come from Android: ANDROID_ID from Settings.Secure, the Wi-Fi MAC
 * from the network interface where the system still shows it. Android 10+ gives ordinary apps no
 * IMEI, MEID, IMSI, ICCID or serial, so those answer the caller's default, as on such a device.
 * The SDK's own ids: uid is made once per install and kept in SharedPreferences, quid is the MD5
 * of ANDROID_ID.
 */
package com.statistic2345;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.statistic2345.util.encrypt.WlbMd5Utils;

import java.net.NetworkInterface;
import java.util.UUID;

public class WlbInfoUtils {

    public static String getAndroidID(Context context, String defVal) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return TextUtils.isEmpty(id) ? defVal : id;
        } catch (Throwable t) {
            return defVal;
        }
    }

    public static String getIMEI(Context context, String defVal) {
        return defVal;
    }

    public static String getIMEI2(Context context, String defVal) {
        return defVal;
    }

    public static String getMEID(Context context, String defVal) {
        return defVal;
    }

    public static String getIMSI(Context context, String defVal) {
        return defVal;
    }

    public static String getICCID(Context context, String defVal) {
        return defVal;
    }

    public static String getSerial(Context context, String defVal) {
        return defVal;
    }

    public static String getMAC(Context context, String defVal) {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            if (mac == null || mac.length == 0) {
                return defVal;
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Throwable t) {
            return defVal;
        }
    }

    public static String getWlbUid(Context context, String defVal) {
        if (context == null) {
            return defVal;
        }
        SharedPreferences prefs = context.getSharedPreferences("wlb_ids", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("uid", uid).apply();
        }
        return uid;
    }

    public static String getWlbQUid(Context context, String defVal) {
        String androidId = getAndroidID(context, null);
        return TextUtils.isEmpty(androidId) ? defVal : WlbMd5Utils.md5String(androidId);
    }

    /**
     * The click point as fractions of the view's width and height.
     */
    public static float[] getClickRelativePos(View view, float x, float y) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return new float[]{0f, 0f};
        }
        return new float[]{x / view.getWidth(), y / view.getHeight()};
    }
}
