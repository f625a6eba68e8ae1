package com.zalbevan.protocol.core;

/**
 * Creates the load manager of the network behind an ad source id.
 */
public interface ICloudLoadManagerFactory {

    /**
     * @return null when no SDK serves that ad source
     */
    ICloudLoadManager createAdManager(int adSourceId, ICloudSdkParam params);
}
