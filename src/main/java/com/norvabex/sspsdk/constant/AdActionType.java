package com.norvabex.sspsdk.constant;

/**
 * What a click on an ad does (the order's clickThroughType): open its landing page, download an
 * app, open an app by deep link, or open a registration form. getValue is the ad server's code.
 */
public enum AdActionType {
    UNKNOWN(-1),
    DEFAULT(0),
    DIRECT_DOWNLOAD(11),
    DEEPLINK(14),
    REGISTRATION(67);

    private final int value;

    AdActionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
