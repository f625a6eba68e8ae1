/*
 * Stand-in for the AMap search SDK's RegeocodeResult (com.amap.api.services.geocoder), which no
 * package registry serves: the query and the address found for it.
 */
package com.amap.api.services.geocoder;

public class RegeocodeResult {

    private final RegeocodeAddress address;

    RegeocodeResult(RegeocodeAddress address) {
        this.address = address;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }
}
