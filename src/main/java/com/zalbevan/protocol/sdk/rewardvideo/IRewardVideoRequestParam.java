package com.zalbevan.protocol.sdk.rewardvideo;

import android.app.Activity;

/**
 * A reward video request.
 */
public interface IRewardVideoRequestParam {

    String getAdSenseId();

    int getOrientation();

    Activity getActivity();
}
