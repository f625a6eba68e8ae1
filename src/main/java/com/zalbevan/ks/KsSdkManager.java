package com.zalbevan.ks;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.zalbevan.common.util.LogUtil;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudSdkParam;
import com.zalbevan.protocol.core.ISdkInitListener;
import com.zalbevan.protocol.core.ISdkManager;

import java.util.HashMap;

/**
 * Adapter of the Kuaishou network: inits its SDK with the app's id on it.
 */
public class KsSdkManager implements ISdkManager {

    private static final String TAG = "KsSdkManager";
    private static volatile KsSdkManager instance;

    private KsLoadManager loadManager;
    private volatile boolean initSuccess;

    private KsSdkManager(ICloudSdkParam param) {
        init(param);
    }

    public static KsSdkManager getInstance(ICloudSdkParam param) {
        if (instance == null) {
            synchronized (KsSdkManager.class) {
                if (instance == null) {
                    instance = new KsSdkManager(param);
                }
            }
        }
        return instance;
    }

    /**
     * The SDK's own load manager; null before its init.
     */
    public static com.kwad.sdk.api.KsLoadManager getKsLoadManager() {
        try {
            return KsAdSDK.getLoadManager();
        } catch (Throwable e) {
            LogUtil.d(TAG, "getKsLoadManager failed: " + e);
            return null;
        }
    }

    @Override
    public void init(ICloudSdkParam param) {
        if (param == null || param.getContext() == null || TextUtils.isEmpty(param.getAppId())) {
            notifyInit(param, false, "ks app id is empty");
            return;
        }
        try {
            Context context = param.getContext().getApplicationContext();
            HashMap<String, Object> params = param.getParams();
            boolean canUseLocation = params == null || !Boolean.FALSE.equals(params.get("key_can_use_location"));
            initSuccess = KsAdSDK.init(context, new SdkConfig.Builder()
                    .appId(param.getAppId())
                    .appName(param.getAppName())
                    .canReadLocation(canUseLocation)
                    .build());
        } catch (Throwable e) {
            LogUtil.d(TAG, "init failed: " + e);
            initSuccess = false;
        }
        if (initSuccess) {
            loadManager = new KsLoadManager();
        }
        notifyInit(param, initSuccess, initSuccess ? null : "ks sdk init failed");
    }

    private static void notifyInit(ICloudSdkParam param, boolean success, String message) {
        HashMap<String, Object> params = param == null ? null : param.getParams();
        Object listener = params == null ? null : params.get("key_sdk_init_listener");
        if (listener instanceof ISdkInitListener) {
            if (success) {
                ((ISdkInitListener) listener).onSuccess();
            } else {
                ((ISdkInitListener) listener).onFailed(-10000, message);
            }
        }
    }

    @Override
    public ICloudLoadManager getLoadManager() {
        return initSuccess ? loadManager : null;
    }
}
