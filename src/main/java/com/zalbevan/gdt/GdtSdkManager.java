package com.zalbevan.gdt;

import com.zalbevan.common.base.UnsupportedSdkManager;
import com.zalbevan.protocol.core.ICloudSdkParam;

/**
 * Adapter of the GDT network. This build holds no load code for it: its load manager answers
 * every request with an error, so the mediation moves on to the next source.
 */
public class GdtSdkManager extends UnsupportedSdkManager {

    private static volatile GdtSdkManager instance;

    private GdtSdkManager(ICloudSdkParam param) {
        super("GDT");
        init(param);
    }

    public static GdtSdkManager getInstance(ICloudSdkParam param) {
        if (instance == null) {
            synchronized (GdtSdkManager.class) {
                if (instance == null) {
                    instance = new GdtSdkManager(param);
                }
            }
        }
        return instance;
    }
}
