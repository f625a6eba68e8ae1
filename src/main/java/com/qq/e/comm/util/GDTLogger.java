package com.qq.e.comm.util;

import android.util.Log;

/**
 * Debug log of the ad plug-in code.
 */
public class GDTLogger {

    private static final String TAG = "gdt_ad_mob";

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
