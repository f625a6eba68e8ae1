package com.zalbevan.protocol.sdk.splash;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * A splash request: where it is drawn, its size in pixels and its limits.
 */
public interface ISplashRequestParam {

    String getAdSenseId();

    Activity getActivity();

    ViewGroup getAdContainer();

    ViewGroup getSkipContainer();

    int getContainerWidth();

    int getContainerHeight();

    /**
     * SplashRequestParam.COLD or HOT.
     */
    int getStartType();

    /**
     * Milliseconds from request to load, 0 for the SDK's default.
     */
    int getRequestTimeout();

    /**
     * Milliseconds from request to the first impression, 0 for the SDK's default.
     */
    int getRenderTimeout();

    boolean isDoubleSplashEnable();
}
