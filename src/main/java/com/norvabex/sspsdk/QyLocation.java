package com.norvabex.sspsdk;

/**
 * The location the host gives the SDK for its requests.
 */
public class QyLocation {

    public final double mLatitude;
    public final double mLongitude;

    public QyLocation(double latitude, double longitude) {
        this.mLatitude = latitude;
        this.mLongitude = longitude;
    }
}
