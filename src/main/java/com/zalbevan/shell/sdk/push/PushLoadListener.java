package com.zalbevan.shell.sdk.push;

import com.zalbevan.protocol.core.ICloudLoadManager;

/**
 * The host's push ad listener: the push load events, and the pull of a pushed ad.
 */
public interface PushLoadListener extends ICloudLoadManager.CloudPushLoadListener {

    void onPull();
}
