/*
 * Stand-in for the Octopus ad SDK's NativeAdEventListener (com.octopus.ad.internal.nativead),
 * which no package registry serves: events of a shown native ad.
 */
package com.octopus.ad.internal.nativead;

public interface NativeAdEventListener {
    void onADExposed();

    void onAdClose();

    void onAdClick();

    void onAdRenderFailed(int code);
}
