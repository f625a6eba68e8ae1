package com.norvabex.sspsdk.ssp.callback;

import androidx.annotation.NonNull;

import sdk.ad.roll.view.ClickBean;

/**
 * What a video ad's player reports to the ad around it: state changes, progress and clicks on the
 * player's overlays.
 */
public interface PlayerCallback {

    void onPlayerState(int state);

    void onProgress(int ms);

    void onAdClick(@NonNull ClickBean clickBean);
}
