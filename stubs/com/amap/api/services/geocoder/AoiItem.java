/*
 * Stand-in for the AMap search SDK's AoiItem, which no package registry serves: an area of
 * interest around a reverse-geocoded point.
 */
package com.amap.api.services.geocoder;

public class AoiItem {

    private final String aoiName;

    AoiItem(String aoiName) {
        this.aoiName = aoiName;
    }

    public String getAoiName() {
        return aoiName;
    }
}
