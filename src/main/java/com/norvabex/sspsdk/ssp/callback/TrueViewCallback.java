package com.norvabex.sspsdk.ssp.callback;

import androidx.annotation.NonNull;

import sdk.ad.roll.view.ClickBean;

/**
 * What a rewarded video's layout reports to the screen that shows it (QyTrueViewActivity).
 */
public interface TrueViewCallback {

    /** Playback started or the end card is shown. */
    void onPlayStateChanged();

    /** The reward was earned. */
    void onRewardVerify();

    /** The task for the server-verified reward was done. */
    void onIncentiveTaskDone();

    void onAdClick(@NonNull ClickBean clickBean);

    void onVideoComplete();

    void onError(int code, String message);

    void closeAd();

    /** The exit dialog was left with "continue". */
    void continuePlay();

    /**
     * Another ad is wanted for more reward: 1 from the exit dialog, 2 from the end card.
     */
    void loadMore(int source);
}
