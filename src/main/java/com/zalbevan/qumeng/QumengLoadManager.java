package com.zalbevan.qumeng;

import com.qumeng.advlib.core.IMultiAdRequest;
import com.zalbevan.common.base.BaseLoadManager;
import com.zalbevan.common.util.LogUtil;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudLoadParam;
import com.zalbevan.qumeng.core.QumengSplashAd;

/**
 * Loads Qumeng splash ads through a request object of the SDK's loaded code.
 */
public class QumengLoadManager extends BaseLoadManager {

    private static final String TAG = "QumengLoadManager";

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
     * The name of the network behind a winning channel id, for the loss report.
     */
    public static String getBidder(int channelId) {
        switch (channelId) {
            case 10001:
            case 10044:
                return "baidu";
            case 10002:
            case 10012:
            case 10033:
            case 10034:
                return "gdt";
            case 10009:
            case 10019:
            case 10032:
            case 10049:
            case 10056:
                return "csj";
            case 10016:
            case 10026:
                return "kuaishou";
            default:
                return "other";
        }
    }

    /**
     * A new request object of the SDK's loaded implementation; null while the SDK is not loaded.
     */
    private static IMultiAdRequest newRequest() {
        try {
            Class<?> cls = com.qumeng.advlib.common.b.c().b(IMultiAdRequest.class);
            return cls == null ? null : (IMultiAdRequest) cls.newInstance();
        } catch (Throwable e) {
            LogUtil.d(TAG, "newRequest failed: " + e);
            return null;
        }
    }

    @Override
    public void loadSplash(ICloudLoadParam param, CloudSplashLoadListener listener) {
        IMultiAdRequest request = newRequest();
        if (request == null) {
            listener.onError(CloudError.obtain(-10000, "qumeng sdk is not loaded"));
            return;
        }
        new QumengSplashAd(request, param).load(listener);
    }
}
