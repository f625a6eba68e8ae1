/*
 * Stand-in for the Octopus ad SDK's NativeAdResponse (com.octopus.ad), which no package registry
 * serves: a loaded native ad, rendered into a container. The stand-in never loads one.
 */
package com.octopus.ad;

import android.view.ViewGroup;

import com.octopus.ad.internal.nativead.NativeAdEventListener;

public interface NativeAdResponse {
    void bindView(ViewGroup container, NativeAdEventListener listener);

    void destroy();

    boolean isVideo();

    int getInteractionType();
}
