/*
 * Stand-in for the Octopus ad SDK's SplashAdListener (com.octopus.ad), which no package registry
 * serves: the life of a splash ad.
 */
package com.octopus.ad;

public interface SplashAdListener {
    void onAdLoaded();

    void onAdFailedToLoad(int errorCode);

    void onAdShown();

    void onAdClicked();

    void onAdTick(long millisUntilFinished);

    void onAdClosed();

    void onAdCacheLoaded(boolean cached);
}
