package com.norvabex.sspsdk;

/**
 * Layout of a banner ad. BannerView lays out by the ordinals, so the order is fixed.
 */
public enum QyBannerStyle {
    /**
     * The creative alone.
     */
    QYBANNER_FULL("16:9", "16:9"),
    /**
     * Title drawn over the creative.
     */
    QYBANNER_TITLEIN("16:9", "16:9"),
    /**
     * Creative with a title and an action button below.
     */
    QYBANNER_TITLEBUTTON("16:9", "16:9"),
    /**
     * Creative with the advertiser's icon and details.
     */
    QYBANNER_FULL_DETAIL_PAGE("16:9", "16:9"),
    /**
     * A strip: small image, two-line title and button.
     */
    QYBANNER_STRIP("3:2", "16:9"),
    /**
     * Creative with the title below it.
     */
    QYBANNER_TITLEBELOW("16:9", "16:9");

    /**
     * Width to height of the image and of the video creative, as a ConstraintLayout dimension
     * ratio.
     */
    private final String imageRadio;
    private final String videoRadio;

    QyBannerStyle(String imageRadio, String videoRadio) {
        this.imageRadio = imageRadio;
        this.videoRadio = videoRadio;
    }

    public String getImageRadio() {
        return imageRadio;
    }

    public String getVideoRadio() {
        return videoRadio;
    }
}
