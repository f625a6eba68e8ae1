package com.zalbevan.protocol.sdk.splash;

import com.zalbevan.protocol.core.CloudError;

/**
 * Result of a splash request made without showing it.
 */
public interface SplashPreloadListener {

    void onLoaded(ISplash splash);

    void onError(CloudError cloudError);
}
