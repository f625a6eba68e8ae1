package com.zalbevan.protocol.sdk.interstitial;

import com.zalbevan.protocol.core.CloudError;

/**
 * Result of an interstitial request made without showing it.
 */
public interface InterstitialPreloadListener {

    void onLoaded(boolean isDownload);

    void onError(CloudError cloudError);
}
