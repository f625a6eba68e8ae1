package com.norvabex.sspsdk.tracking.event;

/**
 * The events an ad's tracking URLs are sent for. getKey is the event's name in the ad server's
 * tracking config; getFlag is the event's bit in an order's sent-trackings flags.
 */
public enum TrackingType {
    TRACKING_IMPRESSION("impression"),
    TRACKING_START("start"),
    TRACKING_1Q("firstQuartile"),
    TRACKING_MID("midpoint"),
    TRACKING_3Q("thirdQuartile"),
    TRACKING_COMPLETE("complete"),
    TRACKING_TRUEVIEW("trueView"),
    TRACKING_CLICK("click"),
    TRACKING_CLOSE("close"),
    TRACKING_CONVERSION("conversion"),
    TRACKING_INCENTIVETASK("incentiveTask"),
    TRACKING_DOWNLOAD("download"),
    TRACKING_DOWNLOADED("downloaded"),
    TRACKING_INSTALLED("installed");

    private final String key;

    TrackingType(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public int getFlag() {
        return 1 << ordinal();
    }
}
