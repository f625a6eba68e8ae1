package com.zalbevan.protocol.sdk.setting;

/**
 * Flags about sensitive data the SDK may read.
 */
public interface ISensitiveSetting {

    int canGetAppList();
}
