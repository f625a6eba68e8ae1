package com.norvabex.sspsdk;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.ssp.callback.AdErrorCallback;

import java.util.List;

/**
 * The SDK's ad loading entry. Each load reports the ad, or an error code with its message, to its
 * listener on the main thread.
 */
public interface IQYNative {

    void loadSplashAd(@NonNull QyAdSlot slot, @NonNull SplashAdListener listener);

    void loadNativeAd(@NonNull QyAdSlot slot, @NonNull QYNativeAdListener listener);

    void loadBannerAd(@NonNull QyAdSlot slot, @NonNull BannerAdListener listener);

    void loadRollAd(@NonNull QyAdSlot slot, @NonNull RollAdListener listener);

    void loadFullScreenAd(@NonNull QyAdSlot slot, @NonNull FullScreenAdListener listener);

    void loadRewardVideoAd(@NonNull QyAdSlot slot, @NonNull RewardVideoAdListener listener);

    interface SplashAdListener extends AdErrorCallback {

        void onSplashAdLoad(IQySplash splashAd);

        /**
         * No ad came within the slot's time out.
         */
        void onTimeout();
    }

    interface QYNativeAdListener extends AdErrorCallback {

        void onNativeAdLoad(List<IQyNativeAd> nativeAds);
    }

    interface BannerAdListener extends AdErrorCallback {

        void onBannerAdLoad(IQyBanner bannerAd);
    }

    interface RollAdListener extends AdErrorCallback {

        void onRollAdLoad(IQyRoll rollAd);
    }

    interface FullScreenAdListener extends AdErrorCallback {

        void onFullScreenAdLoad(IQyFullScreenAd fullScreenAd);
    }

    interface RewardVideoAdListener extends AdErrorCallback {

        void onRewardVideoAdLoad(IQyRewardVideoAd rewardVideoAd);
    }
}
