/*
 * Stand-in for the Kuaishou ad SDK's KsAdSDK (com.kwad.sdk.api), which no package registry serves.
 * init keeps the config (and fails without an app id); the load manager has no ad server behind
 * it, so every request answers "no fill" (NO_FILL) through its listener on the main thread.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class KsAdSDK {

    /** error code of a request that no ad fills */
    public static final int NO_FILL = 40003;

    private static volatile SdkConfig config;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static final KsLoadManager loadManager = new KsLoadManager() {
        @Override
        public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
            mainHandler.post(() -> listener.onError(NO_FILL, "no ad for position " + scene.posId));
        }

        @Override
        public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
            mainHandler.post(() -> {
                listener.onRequestResult(0);
                listener.onError(NO_FILL, "no ad for position " + scene.posId);
            });
        }
    };

    public static boolean init(Context context, SdkConfig sdkConfig) {
        if (context == null || sdkConfig == null || TextUtils.isEmpty(sdkConfig.appId)) {
            return false;
        }
        config = sdkConfig;
        return true;
    }

    /**
     * The load manager, or null before a successful init.
     */
    public static KsLoadManager getLoadManager() {
        return config == null ? null : loadManager;
    }
}
