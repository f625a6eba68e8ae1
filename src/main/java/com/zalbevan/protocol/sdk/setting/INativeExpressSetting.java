package com.zalbevan.protocol.sdk.setting;

/**
 * Native express (template) ad settings handed from the host to the mediation SDK.
 */
public interface INativeExpressSetting {

    String getAdSenseId();

    int getExpressViewAcceptedHeight();

    int getExpressViewAcceptedWidth();

    /**
     * Extra style values packed as one JSON string.
     */
    String getExt();

    long getFlipInterval();

    String getFlipTextColor();

    int getFlipTextSize();

    String getSubTitleTextColor();

    int getSubTitleTextSize();

    String getTitleTextColor();

    int getTitleTextSize();

    int getTitleTextStyle();

    boolean isAutoRequest();

    boolean isDarkMode();

    boolean isNoPicMode();

    boolean isShowClose();
}
