package com.zalbevan.shell.sdk.flow;

import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudNative;

import java.util.List;

/**
 * Result of a native ad request: the loaded ads, or an error.
 */
public interface NativeLoadListener extends ICloudLoadManager.CloudLoadListener<List<? extends ICloudNative>> {
}
