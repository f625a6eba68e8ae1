package com.norvabex.sspsdk.constant;

/**
 * Keys of the values an ad event carries (view rects, coordinates, click area, ...), stored on the
 * order and filled into its tracking URLs.
 */
public enum AdEventKey {
    KEY_CLICK_AREA,
    KEY_AD_VIEW_RECT,
    KEY_VIEW_COORDINATE,
    KEY_TOKEN_VIEW_COORDINATE,
    KEY_CLICK_VIEW_COORDINATE,
    KEY_CLICK_COORDINATE,
    KEY_CONTAINER_WIDTH,
    KEY_CONTAINER_HEIGHT,
    KEY_TOUCH_START_X,
    KEY_TOUCH_START_Y,
    KEY_TOUCH_END_X,
    KEY_TOUCH_END_Y,
    KEY_IMPRESSION_INTERVAL_TIME,
    KEY_TRUEVIEW_TYPE,
    KEY_DOWNLOAD_TYPE,
    KEY_INSTALL_EVENT_TYPE,
    KEY_REAL_APK_NAME,
    KEY_TRACKING_URL,
    KEY_REQUEST_COUNT,
    KEY_REQUEST_DURATION
}
