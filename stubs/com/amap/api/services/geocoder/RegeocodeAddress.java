/*
 * Stand-in for the AMap search SDK's RegeocodeAddress (com.amap.api.services.geocoder), which no
 * package registry serves: the address Android's Geocoder gives for a point.
 */
package com.amap.api.services.geocoder;

import android.location.Address;

import java.util.ArrayList;
import java.util.List;

public class RegeocodeAddress {

    private final String province;
    private final String city;
    private final String district;
    private final List<AoiItem> aois = new ArrayList<>();
    private final List<PoiItem> pois = new ArrayList<>();
    private final StreetNumber streetNumber;

    RegeocodeAddress(Address address) {
        province = address.getAdminArea();
        city = address.getLocality() != null ? address.getLocality() : address.getSubAdminArea();
        district = address.getSubLocality();
        if (address.getPremises() != null) {
            aois.add(new AoiItem(address.getPremises()));
        }
        if (address.getFeatureName() != null) {
            pois.add(new PoiItem(address.getFeatureName()));
        }
        streetNumber = address.getThoroughfare() != null ? new StreetNumber(address.getThoroughfare()) : null;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public List<AoiItem> getAois() {
        return aois;
    }

    public List<PoiItem> getPois() {
        return pois;
    }

    public StreetNumber getStreetNumber() {
        return streetNumber;
    }
}
