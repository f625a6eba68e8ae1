package com.we.model.rewardvideo;

/**
 * Events of a reward video, under the names of the old reward video API.
 */
public interface IRewardVideoListener {

    void onAdSuccess();

    void onAdFail();

    void onVideoAdStartPlay();

    void onVideoAdFinish();

    void onSkipVideo();

    void onAdClick();

    void onAdClose();
}
