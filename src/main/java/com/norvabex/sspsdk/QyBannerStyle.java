package com.norvabex.sspsdk;

/**
 * Layout of a banner ad. BannerView lays out by the ordinals, so the order is fixed.
 */
public enum QyBannerStyle {
    /**
     * The creative alone.
     */
    QYBANNER_FULL,
    /**
     * Title drawn over the creative.
     */
    QYBANNER_TITLEIN,
    /**
     * Creative with a title and an action button below.
     */
    QYBANNER_TITLEBUTTON,
    /**
     * Creative with the advertiser's icon and details.
     */
    QYBANNER_FULL_DETAIL_PAGE,
    /**
     * A strip: small image, two-line title and button.
     */
    QYBANNER_STRIP,
    /**
     * Creative with the title below it.
     */
    QYBANNER_TITLEBELOW
}
