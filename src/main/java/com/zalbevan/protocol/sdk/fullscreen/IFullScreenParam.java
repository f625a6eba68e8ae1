package com.zalbevan.protocol.sdk.fullscreen;

import android.app.Activity;

/**
 * A full-screen video request.
 */
public interface IFullScreenParam {

    Activity getActivity();

    String getAdSenseId();

    int getOrientation();

    int getExpressViewAcceptedWidth();

    int getExpressViewAcceptedHeight();

    String getExt();
}
