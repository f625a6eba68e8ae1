package com.zalbevan.jd;

import com.zalbevan.common.base.UnsupportedSdkManager;
import com.zalbevan.protocol.core.ICloudSdkParam;

/**
 * Adapter of the JD network. This build holds no load code for it: its load manager answers
 * every request with an error, so the mediation moves on to the next source.
 */
public class JdSdkManager extends UnsupportedSdkManager {

    private static volatile JdSdkManager instance;

    private JdSdkManager(ICloudSdkParam param) {
        super("JD");
        init(param);
    }

    public static JdSdkManager getInstance(ICloudSdkParam param) {
        if (instance == null) {
            synchronized (JdSdkManager.class) {
                if (instance == null) {
                    instance = new JdSdkManager(param);
                }
            }
        }
        return instance;
    }
}
