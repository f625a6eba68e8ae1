package com.zalbevan.protocol.sdk.setting;

/**
 * Push ad settings.
 */
@Deprecated
public interface IPushSetting {

    String getHomeActivityClass();

    boolean isPushEnable();
}
