package com.zalbevan.protocol.sdk.flow;

import android.view.View;

import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.CloudNative;

/**
 * Result and events of a native express ad. A load reports the ad through onLoaded(CloudNative)
 * and then its rendered view through onLoaded(View).
 */
public interface NativeExpressListener {

    /**
     * The loaded ad, before its view; a listener that only adds the view may ignore it.
     */
    default void onLoaded(CloudNative cloudNative) {
    }

    void onLoaded(View nativeExpressView);

    void onShow();

    void onClick(boolean isDownload);

    void onClose();

    void onError(CloudError cloudError);
}
