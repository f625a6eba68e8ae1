package com.zalbevan.protocol.sdk.banner;

import com.zalbevan.protocol.core.CloudError;

/**
 * Result of a banner express request.
 */
public interface BannerAdListener {

    void onError(CloudError error);
}
