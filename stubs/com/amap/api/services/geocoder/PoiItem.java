/*
 * Stand-in for the AMap search SDK's PoiItem, which no package registry serves: a point of
 * interest near a reverse-geocoded point; toString gives its title.
 */
package com.amap.api.services.geocoder;

public class PoiItem {

    private final String title;

    PoiItem(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return title;
    }
}
