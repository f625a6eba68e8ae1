/*
 * Stand-in for the Mob SDK's MobLog (com.mob.tools), which no package registry serves: the SDK's
 * logger, writing to Android's log.
 */
package com.mob.tools;

import android.util.Log;

public class MobLog {

    private static final String TAG = "MobSDK";
    private static final MobLog instance = new MobLog();

    public static MobLog getInstance() {
        return instance;
    }

    public void d(Throwable t) {
        Log.d(TAG, "", t);
    }

    public void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public void i(Throwable t) {
        Log.i(TAG, "", t);
    }

    public void w(Throwable t) {
        Log.w(TAG, t);
    }
}
