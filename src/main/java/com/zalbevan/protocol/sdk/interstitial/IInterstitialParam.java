package com.zalbevan.protocol.sdk.interstitial;

/**
 * An interstitial request.
 */
public interface IInterstitialParam {

    String getAdSenseId();
}
