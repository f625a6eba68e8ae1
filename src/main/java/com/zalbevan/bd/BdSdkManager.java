package com.zalbevan.bd;

import com.zalbevan.common.base.BaseLoadManager;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudSdkParam;
import com.zalbevan.protocol.core.ISdkInitListener;
import com.zalbevan.protocol.core.ISdkManager;

import java.util.HashMap;

/**
 * Adapter of the Baidu network. This build holds no load code for it: its load manager answers
 * every request with an error, so the mediation moves on to the next source.
 */
public class BdSdkManager implements ISdkManager {

    private static volatile BdSdkManager instance;

    private final ICloudLoadManager loadManager = new BaseLoadManager() {
    };

    private BdSdkManager(ICloudSdkParam param) {
        init(param);
    }

    public static BdSdkManager getInstance(ICloudSdkParam param) {
        if (instance == null) {
            synchronized (BdSdkManager.class) {
                if (instance == null) {
                    instance = new BdSdkManager(param);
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
            ((ISdkInitListener) listener).onFailed(BaseLoadManager.ERROR_NOT_SUPPORTED, "no Baidu adapter in this build");
        }
    }

    @Override
    public ICloudLoadManager getLoadManager() {
        return loadManager;
    }
}
