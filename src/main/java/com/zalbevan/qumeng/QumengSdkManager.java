package com.zalbevan.qumeng;

import android.app.Activity;

import com.zalbevan.common.util.LogUtil;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudSdkParam;
import com.zalbevan.protocol.core.ISdkInitListener;
import com.zalbevan.protocol.core.ISdkManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ads.sdk.init.SdkInit;

/**
 * Adapter of the Qumeng network: loads its SDK through the SDK's own loader (SdkInit).
 */
public class QumengSdkManager implements ISdkManager {

    private static final String TAG = "QumengSdkManager";
    private static volatile QumengSdkManager instance;

    private final QumengLoadManager loadManager = new QumengLoadManager();
    private volatile boolean initSuccess;

    private QumengSdkManager(ICloudSdkParam param) {
        init(param);
    }

    public static QumengSdkManager getInstance(ICloudSdkParam param) {
        if (instance == null) {
            synchronized (QumengSdkManager.class) {
                if (instance == null) {
                    instance = new QumengSdkManager(param);
                }
            }
        }
        return instance;
    }

    @Override
    public void init(ICloudSdkParam param) {
        try {
            initSuccess = param != null && param.getContext() != null && SdkInit.initialize(param.getContext());
        } catch (Throwable e) {
            LogUtil.d(TAG, "init failed: " + e);
            initSuccess = false;
        }
        HashMap<String, Object> params = param == null ? null : param.getParams();
        Object listener = params == null ? null : params.get("key_sdk_init_listener");
        if (listener instanceof ISdkInitListener) {
            if (initSuccess) {
                ((ISdkInitListener) listener).onSuccess();
            } else {
                ((ISdkInitListener) listener).onFailed(-10000, "qumeng sdk init failed");
            }
        }
    }

    @Override
    public ICloudLoadManager getLoadManager() {
        return initSuccess ? loadManager : null;
    }

    /**
     * The network's landing activities this adapter starts: none, the SDK opens its own pages.
     */
    public static List<Class<? extends Activity>> getSdkLandingActivityClassList() {
        return new ArrayList<>();
    }
}
