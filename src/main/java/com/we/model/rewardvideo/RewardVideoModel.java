/*
 * Thin static facade over RewardVideoAds for loading reward videos and adding or removing
 * listeners.
 */
package com.we.model.rewardvideo;

import app.ads.rewardvideo.RewardVideoAds;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Wrapper
 */
@Deprecated
public class RewardVideoModel {

    @Deprecated
    public static void openRewardVideo(Context context) {
        // A null context is ignored without any signal, so no load is attempted and no listener
        // hears of it.
        if (context == null) {
            return;
        }
        RewardVideoAds.loadRewardVideo(context);
    }

    @Deprecated
    public static void registerRewardVideoListener(@NonNull IRewardVideoListener listener) {
        RewardVideoAds.addListener(listener);
    }

    @Deprecated
    public static void unregisterRewardVideoListener(@Nullable IRewardVideoListener listener) {
        RewardVideoAds.removeListener(listener);
    }
}
