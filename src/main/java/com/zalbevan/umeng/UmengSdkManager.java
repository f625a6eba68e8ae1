package com.zalbevan.umeng;

import com.zalbevan.common.base.UnsupportedSdkManager;
import com.zalbevan.protocol.core.ICloudSdkParam;

/**
 * Adapter of the Umeng union network. This build holds no load code for it: its load manager answers
 * every request with an error, so the mediation moves on to the next source.
 */
public class UmengSdkManager extends UnsupportedSdkManager {

    private static volatile UmengSdkManager instance;

    private UmengSdkManager(ICloudSdkParam param) {
        super("Umeng union");
        init(param);
    }

    public static UmengSdkManager getInstance(ICloudSdkParam param) {
        if (instance == null) {
            synchronized (UmengSdkManager.class) {
                if (instance == null) {
                    instance = new UmengSdkManager(param);
                }
            }
        }
        return instance;
    }
}
