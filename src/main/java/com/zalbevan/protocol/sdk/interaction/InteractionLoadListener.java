package com.zalbevan.protocol.sdk.interaction;

import com.zalbevan.protocol.core.CloudError;

/**
 * Events of an interaction ad.
 */
public interface InteractionLoadListener {

    void onLoaded();

    void onShow();

    void onClick();

    void onError(CloudError cloudError);
}
