/*
 * Stand-in for the AMap search SDK's GeocodeResult (com.amap.api.services.geocoder), which no
 * package registry serves. The app only reverse-geocodes, so forward results are never produced;
 * the type exists for GeocodeSearch.OnGeocodeSearchListener.
 */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
