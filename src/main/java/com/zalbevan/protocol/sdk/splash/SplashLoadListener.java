package com.zalbevan.protocol.sdk.splash;

import com.zalbevan.protocol.core.CloudError;

/**
 * Events of a splash ad, from load to close.
 */
public interface SplashLoadListener {

    void onLoad(ISplash splash);

    void onPresent();

    void onShow();

    void onClick();

    void onTick(long millisUntilFinished);

    void onClose();

    void onError(CloudError cloudError);
}
