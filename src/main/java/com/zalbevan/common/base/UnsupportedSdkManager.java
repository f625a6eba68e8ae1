package com.zalbevan.common.base;

import android.app.Activity;

import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudSdkParam;
import com.zalbevan.protocol.core.ISdkInitListener;
import com.zalbevan.protocol.core.ISdkManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Base of the adapters of networks this build holds no load code for: init reports the network as
 * not supported, and the load manager answers every request with an error, so the mediation moves on
 * to the next source.
 */
public abstract class UnsupportedSdkManager implements ISdkManager {

    private final ICloudLoadManager loadManager = new BaseLoadManager() {
    };

    private final String networkName;

    /**
     * @param networkName the network's name, as shown in the init error message
     */
    protected UnsupportedSdkManager(String networkName) {
        this.networkName = networkName;
    }

    @Override
    public void init(ICloudSdkParam param) {
        HashMap<String, Object> params = param == null ? null : param.getParams();
        Object listener = params == null ? null : params.get("key_sdk_init_listener");
        if (listener instanceof ISdkInitListener) {
            ((ISdkInitListener) listener).onFailed(BaseLoadManager.ERROR_NOT_SUPPORTED, "no " + networkName + " adapter in this build");
        }
    }

    @Override
    public ICloudLoadManager getLoadManager() {
        return loadManager;
    }

    /**
     * The network's landing activities this adapter starts: none.
     */
    public static List<Class<? extends Activity>> getSdkLandingActivityClassList() {
        return new ArrayList<>();
    }
}
