package com.zalbevan.protocol.sdk.fullscreen;

import com.zalbevan.protocol.core.CloudError;

/**
 * Result of a full-screen video request.
 */
public interface FullScreenVideoLoadListener {

    void onError(CloudError cloudError);
}
