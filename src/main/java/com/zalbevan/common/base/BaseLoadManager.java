package com.zalbevan.common.base;

import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudLoadParam;

/**
 * Base of the adapters' load managers. An ad kind an adapter does not load is answered at once
 * with an error, so the mediation moves on to the next source.
 */
public abstract class BaseLoadManager implements ICloudLoadManager {

    public static final int ERROR_NOT_SUPPORTED = -10001;

    protected CloudError notSupported(String adKind) {
        return CloudError.obtain(ERROR_NOT_SUPPORTED, getClass().getSimpleName() + " does not load " + adKind + " ads");
    }

    @Override
    public void loadSplash(ICloudLoadParam param, CloudSplashLoadListener listener) {
        listener.onError(notSupported("splash"));
    }

    @Override
    public void loadNative(ICloudLoadParam param, CloudNativeLoadListener listener) {
        listener.onError(notSupported("native"));
    }

    @Override
    public void loadNativeExpress(ICloudLoadParam param, CloudNativeExpressLoadListener listener) {
        listener.onError(notSupported("native express"));
    }

    @Override
    public void loadInterstitial(ICloudLoadParam param, CloudInterstitialLoadListener listener) {
        listener.onError(notSupported("interstitial"));
    }

    @Override
    public void loadInterstitialExpress(ICloudLoadParam param, CloudInterstitialExpressLoadListener listener) {
        listener.onError(notSupported("interstitial express"));
    }

    @Override
    public void loadDraw(ICloudLoadParam param, CloudDrawLoadListener listener) {
        listener.onError(notSupported("draw"));
    }

    @Override
    public void loadRewardVideo(ICloudLoadParam param, CloudRewardVideoListener listener) {
        listener.onError(notSupported("reward video"));
    }

    @Override
    public void loadFullScreenVideo(ICloudLoadParam param, CloudFullScreenVideoLoadListener listener) {
        listener.onError(notSupported("full screen video"));
    }
}
