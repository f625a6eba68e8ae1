package com.zalbevan.protocol.sdk.flow;

import com.zalbevan.protocol.core.CloudError;

/**
 * Events of a native page (content feed) ad.
 */
public interface NativePageLoadListener {

    void onLoaded(boolean isDownloadAd);

    void onShow();

    void onClick();

    void onClose();

    void onLandPageClose();

    void onError(CloudError cloudError);
}
