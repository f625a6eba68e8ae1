package com.zalbevan.protocol.core;

/**
 * One network adapter: inits the network's SDK and hands out its load manager.
 */
public interface ISdkManager {

    void init(ICloudSdkParam param);

    /**
     * Null until the SDK's init succeeded.
     */
    ICloudLoadManager getLoadManager();
}
