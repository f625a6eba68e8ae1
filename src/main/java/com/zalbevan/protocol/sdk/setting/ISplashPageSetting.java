package com.zalbevan.protocol.sdk.setting;

/**
 * Splash page settings.
 */
public interface ISplashPageSetting {

    String getAdSenseId();

    int getBackgroundResId();

    int getLogoHeight();

    int getLogoResId();

    int getTimeoutMillis();
}
