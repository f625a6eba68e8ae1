package com.zalbevan.csj;

import com.zalbevan.common.base.UnsupportedSdkManager;
import com.zalbevan.protocol.core.ICloudSdkParam;

/**
 * Adapter of the CSJ network. This build holds no load code for it: its load manager answers
 * every request with an error, so the mediation moves on to the next source.
 */
public class CsjSdkManager extends UnsupportedSdkManager {

    private static volatile CsjSdkManager instance;

    private CsjSdkManager(ICloudSdkParam param) {
        super("CSJ");
        init(param);
    }

    public static CsjSdkManager getInstance(ICloudSdkParam param) {
        if (instance == null) {
            synchronized (CsjSdkManager.class) {
                if (instance == null) {
                    instance = new CsjSdkManager(param);
                }
            }
        }
        return instance;
    }
}
