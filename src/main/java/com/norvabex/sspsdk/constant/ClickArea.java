package com.norvabex.sspsdk.constant;

/**
 * Where on an ad a click landed. A click on the creative or its action parts counts as an ad click
 * (click tracking); a click on the player or a detail link is only a statistics click; close and
 * negative feedback are neither.
 */
public enum ClickArea {
    GRAPHIC("graphic", 1, Kind.AD_CLICK),
    BUTTON("button", 2, Kind.AD_CLICK),
    DIRECT_ACTION_BTN("direct_action_btn", 3, Kind.AD_CLICK),
    LAYER_GRAPHIC("layer_graphic", 4, Kind.AD_CLICK),
    LAYER_BUTTON("layer_button", 5, Kind.AD_CLICK),
    HALF_WEBVIEW("half_webview", 6, Kind.AD_CLICK),
    SHAKE("shake", 7, Kind.AD_CLICK),
    TWIST("twist", 8, Kind.AD_CLICK),
    DOWN_CONFIRM_ACTION_BTN("down_confirm_action_btn", 9, Kind.AD_CLICK),
    CLICK_AREA_PLAYER("player", 10, Kind.STAT_CLICK),
    DOWN_CONFIRM_DETAIL_BTN("down_confirm_detail_btn", 11, Kind.STAT_CLICK),
    CLOSE("close", 12, Kind.OTHER),
    NEGATIVE("negative", 13, Kind.OTHER);

    private enum Kind {
        AD_CLICK, STAT_CLICK, OTHER
    }

    private final String value;
    private final int code;
    private final Kind kind;

    ClickArea(String value, int code, Kind kind) {
        this.value = value;
        this.code = code;
        this.kind = kind;
    }

    /**
     * The area's name in tracking URLs and pingbacks.
     */
    public String getValue() {
        return value;
    }

    public int getCode() {
        return code;
    }

    /**
     * A click here sends the ad's click trackings.
     */
    public boolean isTrackingClick() {
        return kind == Kind.AD_CLICK;
    }

    /**
     * A click here is only counted in the statistics pingback.
     */
    public boolean isStatClick() {
        return kind == Kind.STAT_CLICK;
    }

    /**
     * A click here also counts as the user having watched the ad (trueview).
     */
    public boolean isTrueViewClick() {
        return kind == Kind.AD_CLICK;
    }
}
