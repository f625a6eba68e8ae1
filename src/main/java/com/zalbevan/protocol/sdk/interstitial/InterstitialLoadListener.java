package com.zalbevan.protocol.sdk.interstitial;

import com.zalbevan.protocol.core.CloudError;

/**
 * Events of an interstitial ad.
 */
public interface InterstitialLoadListener {

    void onLoaded(boolean isDownload);

    void onShow();

    void onClick();

    void onClose();

    void onError(CloudError cloudError);
}
