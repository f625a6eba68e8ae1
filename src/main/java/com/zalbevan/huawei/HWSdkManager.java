package com.zalbevan.huawei;

import com.zalbevan.common.base.BaseLoadManager;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudSdkParam;
import com.zalbevan.protocol.core.ISdkInitListener;
import com.zalbevan.protocol.core.ISdkManager;

import java.util.HashMap;

/**
 * Adapter of the Huawei network. This build holds no load code for it: its load manager answers
 * every request with an error, so the mediation moves on to the next source.
 */
public class HWSdkManager implements ISdkManager {

    private static volatile HWSdkManager instance;

    private final ICloudLoadManager loadManager = new BaseLoadManager() {
    };

    private HWSdkManager(ICloudSdkParam param) {
        init(param);
    }

    public static HWSdkManager getInstance(ICloudSdkParam param) {
        if (instance == null) {
            synchronized (HWSdkManager.class) {
                if (instance == null) {
                    instance = new HWSdkManager(param);
                }
            }
        }
        return instance;
    }

    @Override
    public void init(ICloudSdkParam param) {
        HashMap<String, Object> params = param == null ? null : param.getParams();
        Object listener = params == null ? null : params.get("key_sdk_init_listener");
        if (listener instanceof ISdkInitListener) {
            ((ISdkInitListener) listener).onFailed(BaseLoadManager.ERROR_NOT_SUPPORTED, "no Huawei adapter in this build");
        }
    }

    @Override
    public ICloudLoadManager getLoadManager() {
        return loadManager;
    }
}
