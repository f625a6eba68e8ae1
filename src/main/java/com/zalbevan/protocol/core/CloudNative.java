package com.zalbevan.protocol.core;

/**
 * A loaded native express ad as the host sees it, beside its view.
 */
public interface CloudNative {

    /**
     * The price the ad was settled at (eCPM), as text.
     */
    String getSettlementPrice();

    /**
     * Tints the ad's texts to the page's theme color.
     */
    void setThemeColor(int themeColor);
}
