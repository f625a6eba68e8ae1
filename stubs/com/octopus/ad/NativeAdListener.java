/*
 * Stand-in for the Octopus ad SDK's NativeAdListener (com.octopus.ad), which no package registry
 * serves: the result of a native ad load.
 */
package com.octopus.ad;

public interface NativeAdListener {
    void onAdLoaded(NativeAdResponse response);

    void onAdFailed(int errorCode);
}
