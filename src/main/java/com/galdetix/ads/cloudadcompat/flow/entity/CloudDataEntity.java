package com.galdetix.ads.cloudadcompat.flow.entity;

import com.we.bean.DataEntity;
import com.zalbevan.protocol.core.ICloudNative;

/**
 * A native ad of the cloud SDK as an item of the old feed API.
 */
public class CloudDataEntity extends DataEntity {

    private final ICloudNative cloudNative;

    public CloudDataEntity(ICloudNative cloudNative) {
        this.cloudNative = cloudNative;
    }

    public void resume() {
        if (cloudNative != null) {
            cloudNative.resume();
        }
    }

    public void destroy() {
        if (cloudNative != null) {
            cloudNative.destroy();
        }
    }
}
