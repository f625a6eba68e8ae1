package com.zalbevan.protocol.core;

/**
 * Told when the host switches an ad kind off for the whole app.
 */
public interface IGlobalAdOnDisableCallback {

    void onInterstitialAdDisable();

    void onPushAdDisable();
}
