/*
 * Stand-in for the Kuaishou ad SDK's KsLoadManager (com.kwad.sdk.api), which no package registry
 * serves: requests feed and splash ads (see KsAdSDK for the stand-in's answer).
 */
package com.kwad.sdk.api;

import java.util.List;

public interface KsLoadManager {

    void loadConfigFeedAd(KsScene scene, FeedAdListener listener);

    void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener);

    interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd);
    }
}
