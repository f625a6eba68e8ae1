/*
 * Stand-in for the Umeng common SDK's UMConfigure (com.umeng.commonsdk), which no package
 * registry serves. It keeps the configuration the app gives it, makes the device's UMID (a random
 * id kept in SharedPreferences) at init and switches the analytics of MobclickAgent on.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.umcrash.UMCrash;

import java.util.UUID;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static final String PREFS = "umeng_standin";

    static volatile boolean logEnabled;
    static volatile boolean imsiCollection = true;
    static volatile boolean iccidCollection = true;
    static volatile boolean imeiCollection = true;
    static volatile String appKey;
    static volatile String channel;

    public static void enableImsiCollection(boolean enable) {
        imsiCollection = enable;
    }

    public static void enableIccidCollection(boolean enable) {
        iccidCollection = enable;
    }

    public static void enableImeiCollection(boolean enable) {
        imeiCollection = enable;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void preInit(Context context, String key, String channelName) {
        appKey = key;
        channel = channelName;
    }

    public static void init(Context context, String key, String channelName, int deviceType, String pushSecret) {
        appKey = key;
        channel = channelName;
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getString("umid", null) == null) {
            prefs.edit().putString("umid", UUID.randomUUID().toString().replace("-", "")).apply();
        }
        UMCrash.attach(app);
        MobclickAgent.start(app);
        if (logEnabled) {
            Log.i("UMConfigure", "init appKey=" + key + " channel=" + channelName);
        }
    }

    /**
     * The device's UMID, or null before init made one.
     */
    public static String getUMIDString(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("umid", null);
    }
}
