package com.zalbevan.common.base;

import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudLoadParam;

/**
 * One request of an adapter to its network: loads T and reports it to the listener.
 */
public interface IClientRequest<T, L extends ICloudLoadManager.CloudLoadListener<T>> {

    void request(ICloudLoadParam param, L listener);
}
