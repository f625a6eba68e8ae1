package com.zalbevan.bd;

import com.zalbevan.common.base.UnsupportedSdkManager;
import com.zalbevan.protocol.core.ICloudSdkParam;

/**
 * Adapter of the Baidu network. This build holds no load code for it: its load manager answers
 * every request with an error, so the mediation moves on to the next source.
 */
public class BdSdkManager extends UnsupportedSdkManager {

    private static volatile BdSdkManager instance;

    private BdSdkManager(ICloudSdkParam param) {
        super("Baidu");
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
}
