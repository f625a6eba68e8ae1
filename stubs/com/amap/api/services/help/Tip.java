/*
 * Stand-in for the AMap search SDK's Tip (com.amap.api.services.help), which no package registry
 * serves: one place suggestion, built from an Android Geocoder address. Android's geocoder knows
 * no POI id or POI type code, so those stay null (TipsSearcher then keeps only full tips).
 */
package com.amap.api.services.help;

import android.location.Address;

import com.amap.api.services.core.LatLonPoint;

public class Tip {

    private final String name;
    private final String district;
    private final String address;
    private final String adcode;
    private final String poiID;
    private final String typeCode;
    private final LatLonPoint point;

    Tip(Address a) {
        name = a.getFeatureName();
        StringBuilder d = new StringBuilder();
        for (String part : new String[]{a.getAdminArea(), a.getLocality(), a.getSubLocality()}) {
            if (part != null) {
                d.append(part);
            }
        }
        district = d.toString();
        address = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null;
        adcode = a.getPostalCode();
        poiID = null;
        typeCode = null;
        point = a.hasLatitude() && a.hasLongitude() ? new LatLonPoint(a.getLatitude(), a.getLongitude()) : null;
    }

    public String getName() {
        return name;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public String getAdcode() {
        return adcode;
    }

    public String getPoiID() {
        return poiID;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
