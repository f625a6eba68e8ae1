package com.zalbevan.protocol.sdk.splash;

/**
 * A splash listener that also hears about a second (double) splash and the skip button.
 */
public interface SplashLoadExpandListener extends SplashLoadListener {

    void onDoubleSplash(boolean isDoubleSplash);

    void onSecondLoad(ISplash splash);

    /**
     * Whether the host's own skip button may be shown over the ad.
     */
    void onCustomSkipButton(boolean isCustomSkipButton);
}
