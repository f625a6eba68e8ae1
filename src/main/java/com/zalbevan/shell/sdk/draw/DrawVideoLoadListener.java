/*
 * Binds CloudLoadListener to DrawWrapper, the type CloudSdkManager.loadDraw delivers.
 */
package com.zalbevan.shell.sdk.draw;

import app.shell.core.draw.DrawWrapper;

import com.zalbevan.protocol.core.ICloudLoadManager;

public interface DrawVideoLoadListener extends ICloudLoadManager.CloudLoadListener<DrawWrapper> {
}
