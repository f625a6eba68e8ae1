package com.zalbevan.shell.sdk.draw;

import com.zalbevan.protocol.core.ICloudDraw;
import com.zalbevan.protocol.core.ICloudLoadManager;

import java.util.List;

/**
 * Result of a draw request as the raw ads.
 */
public interface DrawLoadListener extends ICloudLoadManager.CloudLoadListener<List<? extends ICloudDraw>> {
}
