package com.zalbevan.ks;

import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsScene;
import com.zalbevan.common.base.BaseLoadManager;
import com.zalbevan.common.util.LogUtil;
import com.zalbevan.ks.core.KsNativeExpress;
import com.zalbevan.ks.core.KsSplash;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudLoadParam;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads Kuaishou splash and feed (native express) ads.
 */
public class KsLoadManager extends BaseLoadManager {

    private static final String TAG = "KsLoadManager";

    /**
     * The SDK's scene for a request: the slot id as the position id, and the ad count.
     */
    public static KsScene getAdScene(ICloudLoadParam param) {
        long posId = 0L;
        try {
            posId = Long.parseLong(param.getSlotId());
        } catch (Exception e) {
            LogUtil.d(TAG, "slot id is not a number: " + param.getSlotId());
        }
        return new KsScene.Builder(posId).adNum(Math.max(1, param.getAdCount())).build();
    }

    /**
     * A price in fen as an int; 0 when it is not a number.
     */
    public static int getIntBidEcpm(String price) {
        try {
            return (int) Double.parseDouble(price);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Why this ad lost, for the SDK's loss report: the winner's price and channel as JSON.
     */
    public static String buildReason(String winPrice, int winChannel) {
        JSONObject json = new JSONObject();
        try {
            json.put("winEcpm", getIntBidEcpm(winPrice));
            json.put("adnType", winChannel);
        } catch (Exception e) {
            LogUtil.d(TAG, "buildReason failed: " + e);
        }
        return json.toString();
    }

    @Override
    public void loadSplash(ICloudLoadParam param, CloudSplashLoadListener listener) {
        new KsSplash(param).load(listener);
    }

    @Override
    public void loadNativeExpress(ICloudLoadParam param, final CloudNativeExpressLoadListener listener) {
        com.kwad.sdk.api.KsLoadManager ksLoadManager = KsSdkManager.getKsLoadManager();
        if (ksLoadManager == null) {
            listener.onError(CloudError.obtain(-10000, "ks load manager is null"));
            return;
        }
        ksLoadManager.loadConfigFeedAd(getAdScene(param), new com.kwad.sdk.api.KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                listener.onError(CloudError.obtain(code, String.format("thirdOriginCode:%s %s", code, msg)));
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    listener.onError(CloudError.obtain(-10000, "ks feed ad list is empty"));
                    return;
                }
                List<KsNativeExpress> list = new ArrayList<>();
                for (KsFeedAd ad : ads) {
                    list.add(new KsNativeExpress(ad));
                }
                listener.onLoaded(list);
            }
        });
    }
}
