/*
 * Stand-in for the Mob SDK's device helper DH (com.mob.tools.utils), which no package registry
 * serves. A requester collects device facts from Android (network state from
 * ConnectivityManager, ANDROID_ID from Settings.Secure, app label and version from the package
 * manager, a per-install device key kept in SharedPreferences) and hands them to the responder.
 */
package com.mob.tools.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import com.mob.MobSDK;

import java.util.Locale;
import java.util.UUID;

public class DH {

    public static DHRequester requester(Context context) {
        return new DHRequester(context);
    }

    public interface DHResponder {
        void onResponse(DHResponse response);
    }

    public static class DHRequester {
        private final Context context;

        DHRequester(Context context) {
            this.context = context;
        }

        public DHRequester checkNetworkAvailable() {
            return this;
        }

        public DHRequester getDetailNetworkTypeForStatic() {
            return this;
        }

        public void request(DHResponder responder) {
            if (responder != null) {
                responder.onResponse(new DHResponse(context));
            }
        }
    }

    public static class DHResponse {
        private final Context context;

        DHResponse(Context context) {
            this.context = context;
        }

        private NetworkInfo activeNetwork() {
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                return cm == null ? null : cm.getActiveNetworkInfo();
            } catch (Throwable t) {
                return null;
            }
        }

        public boolean checkNetworkAvailable() {
            NetworkInfo info = activeNetwork();
            return info != null && info.isConnected();
        }

        /**
         * "wifi", the mobile subtype name in lower case, or "none".
         */
        public String getDetailNetworkTypeForStatic() {
            NetworkInfo info = activeNetwork();
            if (info == null || !info.isConnected()) {
                return "none";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            }
            String sub = info.getSubtypeName();
            return sub == null || sub.isEmpty() ? info.getTypeName().toLowerCase(Locale.ROOT) : sub.toLowerCase(Locale.ROOT);
        }

        /**
         * The device header: maker, model and API level.
         */
        public String getODH() {
            return Build.MANUFACTURER + "," + Build.MODEL + "," + Build.VERSION.SDK_INT;
        }

        public String getAppName() {
            try {
                return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
            } catch (Throwable t) {
                return context.getPackageName();
            }
        }

        public String getDeviceKey() {
            SharedPreferences prefs = context.getSharedPreferences("mob_dh", Context.MODE_PRIVATE);
            String key = prefs.getString("device_key", null);
            if (key == null) {
                key = UUID.randomUUID().toString();
                prefs.edit().putString("device_key", key).apply();
            }
            return key;
        }

        public String getDeviceId() {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }

    /**
     * Facts answered at once, without a requester.
     */
    public static class SyncMtd {

        /** platform code of Android */
        public static String getPlatformCode() {
            return "1";
        }

        public static String getPackageName() {
            Context context = MobSDK.getContext();
            return context == null ? null : context.getPackageName();
        }

        public static int getAppVersion() {
            Context context = MobSDK.getContext();
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                return info.versionCode;
            } catch (Throwable t) {
                return 0;
            }
        }

        public static String getModel() {
            return Build.MODEL;
        }

        public static int getOSVersionInt() {
            return Build.VERSION.SDK_INT;
        }
    }
}
