package com.norvabex.sspsdk.constant;

/**
 * Events of an ad's life: creative loading, playback, clicks and app downloads.
 * The order is fixed: AdEventTracker dispatches on the ordinals, and the reserved constants only
 * hold those positions.
 */
public enum AdEvent {
    AD_EVENT_LOADING,              // 0
    AD_EVENT_LOAD_SUCCESS,         // 1
    AD_EVENT_RESERVED_2,
    AD_EVENT_RESERVED_3,
    AD_EVENT_RESERVED_4,
    AD_EVENT_FAILURE_HTTP_ERROR,   // 5
    AD_EVENT_FAILURE_TIMEOUT,      // 6
    AD_EVENT_RESERVED_7,
    AD_EVENT_RESERVED_8,
    AD_EVENT_RESERVED_9,
    AD_EVENT_RESERVED_10,
    AD_EVENT_IMPRESSION,           // 11
    AD_EVENT_START,                // 12
    AD_EVENT_1Q,                   // 13
    AD_EVENT_MID,                  // 14
    AD_EVENT_3Q,                   // 15
    AD_EVENT_STOP,                 // 16
    AD_EVENT_COMPLETE,             // 17
    AD_EVENT_TRUEVIEW,             // 18
    AD_EVENT_SKIP,                 // 19
    AD_EVENT_CLICK,                // 20
    AD_EVENT_CLOSE,                // 21
    AD_EVENT_RESERVED_22,
    AD_EVENT_RESERVED_23,
    AD_EVENT_DEEPLINK,             // 24
    AD_EVENT_INCENTIVETASK,        // 25
    AD_EVENT_RESERVED_26,
    AD_EVENT_RESERVED_27,
    AD_EVENT_RESERVED_28,
    AD_EVENT_RESERVED_29,
    AD_EVENT_DOWNLOAD,             // 30
    AD_EVENT_DOWNLOADED,           // 31
    AD_EVENT_INSTALLED             // 32
}
