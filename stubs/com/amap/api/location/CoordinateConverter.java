/*
 * Stand-in for the AMap location SDK's CoordinateConverter (com.amap.api.location), which no
 * package registry serves. Converts Baidu (BD-09) coordinates to the GCJ-02 system the map SDK
 * uses, with the published BD-09 offset formula, and measures distances with Android's
 * Location.distanceBetween.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;

public class CoordinateConverter {

    public enum CoordType {
        BAIDU
    }

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    private CoordType from;
    private DPoint source;

    public CoordinateConverter(Context context) {
    }

    public CoordinateConverter from(CoordType type) {
        this.from = type;
        return this;
    }

    public CoordinateConverter coord(DPoint point) throws Exception {
        if (point == null) {
            throw new IllegalArgumentException("coord can not be null");
        }
        this.source = point;
        return this;
    }

    public DPoint convert() throws Exception {
        if (from == null) {
            throw new IllegalArgumentException("converter type is not set");
        }
        if (source == null) {
            throw new IllegalArgumentException("coord is not set");
        }
        // BD-09 -> GCJ-02
        double x = source.getLongitude() - 0.0065;
        double y = source.getLatitude() - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new DPoint(z * Math.sin(theta), z * Math.cos(theta));
    }

    /**
     * Straight-line distance in metres between two points.
     */
    public static float calculateLineDistance(DPoint start, DPoint end) {
        if (start == null || end == null) {
            return 0f;
        }
        float[] results = new float[1];
        Location.distanceBetween(start.getLatitude(), start.getLongitude(), end.getLatitude(), end.getLongitude(), results);
        return results[0];
    }
}
