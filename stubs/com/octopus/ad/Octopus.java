/*
 * Stand-in for the Octopus ad SDK's entry class (com.octopus.ad), which no package registry
 * serves: keeps the app id and controller the app initializes it with. This stand-in has no ad
 * server, so its ads answer "no fill" (see SplashAd, NativeAd).
 */
package com.octopus.ad;

import android.content.Context;
import android.util.Log;

public class Octopus {

    private static volatile String appId;
    private static volatile OctopusAdSdkController controller;

    public static void init(Context context, String id, OctopusAdSdkController sdkController) {
        appId = id;
        controller = sdkController;
        Log.i("Octopus", "init appId=" + id);
    }
}
