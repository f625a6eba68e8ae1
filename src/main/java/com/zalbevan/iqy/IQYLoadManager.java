package com.zalbevan.iqy;

import com.norvabex.sspsdk.IQYNative;
import com.norvabex.sspsdk.IQyNativeAd;
import com.norvabex.sspsdk.QyAdSlot;
import com.zalbevan.common.base.BaseLoadManager;
import com.zalbevan.iqy.core.IQYNativeExpress;
import com.zalbevan.iqy.core.IQYSplash;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudLoadParam;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads splash and feed (native express) ads of the in-house SDK.
 */
public class IQYLoadManager extends BaseLoadManager {

    /**
     * QyAdSlot's kind of native load for feed ads.
     */
    private static final int NATIVE_FEED = 2;

    private final IQYNative nativeLoader;

    IQYLoadManager(IQYNative nativeLoader) {
        this.nativeLoader = nativeLoader;
    }

    @Override
    public void loadSplash(ICloudLoadParam param, CloudSplashLoadListener listener) {
        new IQYSplash(param, nativeLoader).load(listener);
    }

    @Override
    public void loadNativeExpress(ICloudLoadParam param, final CloudNativeExpressLoadListener listener) {
        QyAdSlot slot = new QyAdSlot.Builder()
                .codeId(param.getSlotId())
                .adType(NATIVE_FEED)
                .adCount(param.getAdCount())
                .mediaExtra(param.getExpandParam())
                .build();
        nativeLoader.loadNativeAd(slot, new IQYNative.QYNativeAdListener() {
            @Override
            public void onNativeAdLoad(List<IQyNativeAd> nativeAds) {
                if (nativeAds == null || nativeAds.isEmpty()) {
                    listener.onError(CloudError.obtain(5, "no ad"));
                    return;
                }
                List<IQYNativeExpress> list = new ArrayList<>(nativeAds.size());
                for (IQyNativeAd ad : nativeAds) {
                    list.add(new IQYNativeExpress(ad));
                }
                listener.onLoaded(list);
            }

            @Override
            public void onError(int code, String message) {
                listener.onError(CloudError.obtain(code, message));
            }
        });
    }
}
