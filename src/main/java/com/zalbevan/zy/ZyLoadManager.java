package com.zalbevan.zy;

import com.octopus.ad.NativeAd;
import com.octopus.ad.NativeAdListener;
import com.octopus.ad.NativeAdResponse;
import com.zalbevan.common.base.BaseLoadManager;
import com.zalbevan.common.util.LogUtil;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudLoadParam;
import com.zalbevan.zy.core.NativeExpressAd;
import com.zalbevan.zy.core.SplashAdapter;

import java.util.Collections;

/**
 * Loads Octopus (zy) splash and native express ads.
 */
public class ZyLoadManager extends BaseLoadManager {

    private static final String TAG = "ZyLoadManager";

    @Override
    public void loadSplash(ICloudLoadParam param, CloudSplashLoadListener listener) {
        new SplashAdapter(param).load(listener);
    }

    @Override
    public void loadNativeExpress(ICloudLoadParam param, final CloudNativeExpressLoadListener listener) {
        final NativeExpressAd expressAd = new NativeExpressAd();
        NativeAd nativeAd = new NativeAd(param.getContext(), param.getSlotId(), new NativeAdListener() {
            @Override
            public void onAdLoaded(NativeAdResponse response) {
                LogUtil.d(TAG, "native onAdLoaded");
                expressAd.setNativeAdResponse(response);
                listener.onLoaded(Collections.singletonList(expressAd));
            }

            @Override
            public void onAdFailed(int code) {
                LogUtil.d(TAG, "native onAdFailed: " + code);
                listener.onError(CloudError.obtain(-10000, "thirdOriginCode:" + code + ", 请求失败"));
            }
        });
        expressAd.setNativeAd(nativeAd);
        nativeAd.loadAd();
    }
}
