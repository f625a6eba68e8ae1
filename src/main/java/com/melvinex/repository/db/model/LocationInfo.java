package com.melvinex.repository.db.model;

import com.melvinex.core.framework.DTOBaseModel;

/**
 * Where the user was located: coordinates, road and place name, and the area the weather server
 * resolved them to.
 */
public class LocationInfo extends DTOBaseModel {
    private double latitude;
    private double longitude;
    private String road;
    private String aoiName;
    private DTOLocationArea locationArea;

    public LocationInfo(double latitude, double longitude, String road, String aoiName) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.road = road;
        this.aoiName = aoiName;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getRoad() {
        return road;
    }

    public String getAoiName() {
        return aoiName;
    }

    public DTOLocationArea getLocationArea() {
        return locationArea;
    }

    public void setLocationArea(DTOLocationArea locationArea) {
        this.locationArea = locationArea;
    }

    /**
     * The coordinates as the weather API takes them: "longitude,latitude".
     */
    public String getCoordinateParam() {
        return longitude + "," + latitude;
    }

    /**
     * Usable once it holds coordinates.
     */
    @Override
    public boolean isAvailable() {
        return latitude != 0 || longitude != 0;
    }
}
