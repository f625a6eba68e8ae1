package com.zalbevan.sigmob;

import com.zalbevan.common.base.BaseLoadManager;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudSdkParam;
import com.zalbevan.protocol.core.ISdkInitListener;
import com.zalbevan.protocol.core.ISdkManager;

import java.util.HashMap;

/**
 * Adapter of the SigMob network. This build holds no load code for it: its load manager answers
 * every request with an error, so the mediation moves on to the next source.
 */
public class SigMobSdkManager implements ISdkManager {

    private static volatile SigMobSdkManager instance;

    private final ICloudLoadManager loadManager = new BaseLoadManager() {
    };

    private SigMobSdkManager(ICloudSdkParam param) {
        init(param);
    }

    public static SigMobSdkManager getInstance(ICloudSdkParam param) {
        if (instance == null) {
            synchronized (SigMobSdkManager.class) {
                if (instance == null) {
                    instance = new SigMobSdkManager(param);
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
            ((ISdkInitListener) listener).onFailed(BaseLoadManager.ERROR_NOT_SUPPORTED, "no SigMob adapter in this build");
        }
    }

    @Override
    public ICloudLoadManager getLoadManager() {
        return loadManager;
    }
}
