package com.zalbevan.sigmob;

import com.zalbevan.common.base.UnsupportedSdkManager;
import com.zalbevan.protocol.core.ICloudSdkParam;

/**
 * Adapter of the SigMob network. This build holds no load code for it: its load manager answers
 * every request with an error, so the mediation moves on to the next source.
 */
public class SigMobSdkManager extends UnsupportedSdkManager {

    private static volatile SigMobSdkManager instance;

    private SigMobSdkManager(ICloudSdkParam param) {
        super("SigMob");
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
}
