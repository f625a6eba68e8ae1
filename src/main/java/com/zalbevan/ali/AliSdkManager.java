package com.zalbevan.ali;

import com.zalbevan.common.base.UnsupportedSdkManager;
import com.zalbevan.protocol.core.ICloudSdkParam;

/**
 * Adapter of the Ali (Tanx) network. This build holds no load code for it: its load manager answers
 * every request with an error, so the mediation moves on to the next source.
 */
public class AliSdkManager extends UnsupportedSdkManager {

    private static volatile AliSdkManager instance;

    private AliSdkManager(ICloudSdkParam param) {
        super("Ali (Tanx)");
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
}
