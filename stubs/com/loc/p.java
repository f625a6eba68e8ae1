/*
 * Stand-in for the AMap location SDK's debug switch (com.loc.p, the name the app calls), which no
 * package registry serves: a() turns the SDK's debug logging on or off.
 */
package com.loc;

import android.util.Log;

public class p {

    private static volatile boolean debug;

    public static void a(boolean on) {
        if (debug != on) {
            debug = on;
            Log.i("AMapLocation", "debug mode " + (on ? "on" : "off"));
        }
    }
}
