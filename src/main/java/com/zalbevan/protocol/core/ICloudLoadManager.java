package com.zalbevan.protocol.core;

import java.util.List;

/**
 * The load side of one network adapter. Each load reports through its listener: onLoaded with the
 * ad(s), or onError.
 */
public interface ICloudLoadManager {

    void loadSplash(ICloudLoadParam param, CloudSplashLoadListener listener);

    void loadNative(ICloudLoadParam param, CloudNativeLoadListener listener);

    void loadNativeExpress(ICloudLoadParam param, CloudNativeExpressLoadListener listener);

    void loadInterstitial(ICloudLoadParam param, CloudInterstitialLoadListener listener);

    void loadInterstitialExpress(ICloudLoadParam param, CloudInterstitialExpressLoadListener listener);

    void loadDraw(ICloudLoadParam param, CloudDrawLoadListener listener);

    void loadRewardVideo(ICloudLoadParam param, CloudRewardVideoListener listener);

    void loadFullScreenVideo(ICloudLoadParam param, CloudFullScreenVideoLoadListener listener);

    interface CloudLoadListener<T> {

        void onLoaded(T t);

        void onError(CloudError error);
    }

    interface CloudSplashLoadListener extends CloudLoadListener<ICloudSplash> {
    }

    interface CloudNativeLoadListener extends CloudLoadListener<List<? extends ICloudNative>> {
    }

    interface CloudNativeExpressLoadListener extends CloudLoadListener<List<? extends ICloudNativeExpress>> {
    }

    interface CloudDrawLoadListener extends CloudLoadListener<List<? extends ICloudDraw>> {
    }

    interface CloudRewardVideoListener extends CloudLoadListener<CloudRewardVideo> {
    }

    /**
     * Interstitials, express interstitials and full-screen videos are not loaded through the
     * adapters of this build; their listeners only hear errors.
     */
    interface CloudInterstitialLoadListener {

        void onError(CloudError error);
    }

    interface CloudInterstitialExpressLoadListener {

        void onError(CloudError error);
    }

    interface CloudFullScreenVideoLoadListener {

        void onError(CloudError error);
    }

    interface CloudPushLoadListener {

        void onLoaded(ICloudPush cloudPush);

        void onShow();

        void onClick();

        void onError(CloudError error);
    }
}
