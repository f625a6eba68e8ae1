package com.zalbevan.huawei;

import com.zalbevan.common.base.UnsupportedSdkManager;
import com.zalbevan.protocol.core.ICloudSdkParam;

/**
 * Adapter of the Huawei network. This build holds no load code for it: its load manager answers
 * every request with an error, so the mediation moves on to the next source.
 */
public class HWSdkManager extends UnsupportedSdkManager {

    private static volatile HWSdkManager instance;

    private HWSdkManager(ICloudSdkParam param) {
        super("Huawei");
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
}
