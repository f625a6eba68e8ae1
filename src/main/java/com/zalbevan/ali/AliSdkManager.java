package com.zalbevan.ali;

import android.app.Activity;

import com.zalbevan.common.base.BaseLoadManager;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudSdkParam;
import com.zalbevan.protocol.core.ISdkInitListener;
import com.zalbevan.protocol.core.ISdkManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter of the Ali (Tanx) network. This build holds no load code for it: its load manager answers
 * every request with an error, so the mediation moves on to the next source.
 */
public class AliSdkManager implements ISdkManager {

    private static volatile AliSdkManager instance;

    private final ICloudLoadManager loadManager = new BaseLoadManager() {
    };

    private AliSdkManager(ICloudSdkParam param) {
        init(param);
    }

    public static AliSdkManager getInstance(ICloudSdkParam param) {
        if (instance == null) {
            synchronized (AliSdkManager.class) {
                if (instance == null) {
                    instance = new AliSdkManager(param);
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
            ((ISdkInitListener) listener).onFailed(BaseLoadManager.ERROR_NOT_SUPPORTED, "no Ali (Tanx) adapter in this build");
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
