package com.zalbevan.protocol.sdk.setting;

/**
 * Banner ad settings handed from the host to the mediation SDK.
 */
public interface IBannerSetting {

    String getAdSenseId();

    int getExpressViewAcceptedHeight();

    int getExpressViewAcceptedWidth();

    String getSubTitleTextColor();

    int getSubTitleTextSize();

    String getTitleTextColor();

    int getTitleTextSize();

    int getTitleTextStyle();
}
