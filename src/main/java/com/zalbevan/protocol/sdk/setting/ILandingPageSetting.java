package com.zalbevan.protocol.sdk.setting;

/**
 * Look of the ad landing page (colors as strings, title bar height in pixels).
 */
public interface ILandingPageSetting {

    String getLoadingProgressBarColor();

    String getTitleBarBackgroundColor();

    int getTitleBarHeight();

    String getTitleColor();
}
