package com.melvinex.repository.db.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.melvinex.core.framework.DTOBaseModel;

import location.matcher.LocationMatcherArea;

import java.io.Serializable;

/**
 * One of the user's cities, table menu_area of the user database. The local area id is the net
 * id (the weather API's id) with a prefix for a located area ("loc_") or a city abroad
 * ("i18n_"), so the located city and the same city added by hand are two entries. The aoi id is
 * "0" for an area without a place of interest.
 * <p>
 * For the located area, LocationInfo holds the coordinates and the area the weather server
 * resolved them to; the "real" net id, type and name come from that resolved area when there is
 * one.
 */
public class DBMenuArea implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final int AREA_TYPE_PROVINCE = 1;
    public static final int AREA_TYPE_COUNTY = 2;
    public static final int AREA_TYPE_TOWN = 3;
    public static final int AREA_TYPE_INTERNATIONAL = 4;

    private static final String PREFIX_LOCATION = "loc_";
    private static final String PREFIX_INTERNATIONAL = "i18n_";
    private static final String NO_AOI = "0";

    private String areaId;
    private int areaType;
    private String areaName;
    private String areaFullName;
    private String aoiId = NO_AOI;
    private String aoiName;
    private double longitude;
    private double latitude;
    private boolean location;
    private boolean isDefault;
    private int sort;
    /**
     * Whether this is the page shown now; set for the H5 pages, not stored.
     */
    private boolean current;
    /**
     * Attached to the located area when it is read, not stored with it.
     */
    private transient LocationInfo locationInfo;

    public DBMenuArea() {
    }

    public DBMenuArea(String areaId, int areaType, String areaName, String areaFullName,
                      String aoiId, String aoiName, double longitude, double latitude) {
        this.areaId = addAreaIdPrefix(areaId, areaType, false);
        this.areaType = areaType;
        this.areaName = areaName;
        this.areaFullName = areaFullName;
        setAoiId(aoiId);
        this.aoiName = aoiName;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public DBMenuArea(DBChinaCounty county) {
        this.areaId = String.valueOf(county.getAreaId());
        this.areaType = county.getAreaType();
        this.areaName = county.getName();
        this.areaFullName = county.getFullName();
    }

    public DBMenuArea(DBInternationalCity city) {
        this.areaType = AREA_TYPE_INTERNATIONAL;
        this.areaId = addAreaIdPrefix(city.getAreaId(), AREA_TYPE_INTERNATIONAL, false);
        this.areaName = city.getName();
        this.areaFullName = city.getCountry() + " " + city.getName();
    }

    /**
     * The located area matched to a county of the city database.
     */
    public DBMenuArea(LocationMatcherArea matcherArea) {
        this.areaType = matcherArea.getAreaType();
        this.areaId = addAreaIdPrefix(matcherArea.getAreaIdString(), areaType, true);
        this.areaName = matcherArea.getCountyName();
        this.areaFullName = matcherArea.getFullName();
        this.location = true;
        LocationInfo info = matcherArea.getExtraLocationInfo();
        if (info != null) {
            this.locationInfo = info;
            this.latitude = info.getLatitude();
            this.longitude = info.getLongitude();
        }
    }

    /**
     * The local area id for a net id: "loc_" for the located area, otherwise "i18n_" for a city
     * abroad, otherwise the net id itself.
     */
    public static String addAreaIdPrefix(String netAreaId, int areaType, boolean isLocation) {
        String netId = getNetAreaId(netAreaId);
        if (netId == null) {
            return null;
        }
        if (isLocation) {
            return PREFIX_LOCATION + netId;
        }
        return areaType == AREA_TYPE_INTERNATIONAL ? PREFIX_INTERNATIONAL + netId : netId;
    }

    /**
     * The net id of a local area id (a net id is returned as it is).
     */
    public static String getNetAreaId(String areaId) {
        if (areaId == null) {
            return null;
        }
        String netId = areaId;
        if (netId.startsWith(PREFIX_LOCATION)) {
            netId = netId.substring(PREFIX_LOCATION.length());
        }
        if (netId.startsWith(PREFIX_INTERNATIONAL)) {
            netId = netId.substring(PREFIX_INTERNATIONAL.length());
        }
        return netId;
    }

    public String getNetAreaId() {
        return getNetAreaId(areaId);
    }

    public int getNetAreaType() {
        return areaType;
    }

    /**
     * The resolved location area when there is one, else this area.
     */
    public boolean hasRealLocationArea() {
        return location && DTOBaseModel.isValidate(locationInfo)
                && DTOBaseModel.isValidate(locationInfo.getLocationArea());
    }

    public int getRealNetAreaId() {
        if (hasRealLocationArea()) {
            return locationInfo.getLocationArea().getNetAreaId();
        }
        try {
            return Integer.parseInt(getNetAreaId());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getRealNetAreaType() {
        return hasRealLocationArea() ? locationInfo.getLocationArea().getNetAreaType() : areaType;
    }

    public String getRealAreaName() {
        if (hasRealLocationArea() && !TextUtils.isEmpty(locationInfo.getLocationArea().getNetAreaName())) {
            return locationInfo.getLocationArea().getNetAreaName();
        }
        return areaName;
    }

    /**
     * Identifies the area (its local id and aoi id) in caches and running requests.
     */
    public String getAreaFlag() {
        return areaId + "_" + aoiId;
    }

    public String getHomeFragCacheKey() {
        return getAreaFlag();
    }

    public String getAreaTypeName() {
        switch (areaType) {
            case AREA_TYPE_PROVINCE:
                return "province";
            case AREA_TYPE_TOWN:
                return "town";
            case AREA_TYPE_INTERNATIONAL:
                return "international";
            default:
                return "county";
        }
    }

    /**
     * The place of interest when there is one, else the area name.
     */
    public String getWidgetDisplayedName() {
        return !TextUtils.isEmpty(aoiName) ? aoiName : areaName;
    }

    /**
     * The place of interest when there is one; for the located area the area name and road; else
     * the area name.
     */
    public String getDisplayedFullAreaName() {
        if (!TextUtils.isEmpty(aoiName)) {
            return aoiName;
        }
        if (location && locationInfo != null && !TextUtils.isEmpty(locationInfo.getRoad())) {
            return areaName + " " + locationInfo.getRoad();
        }
        return areaName;
    }

    public boolean isInternational() {
        return areaType == AREA_TYPE_INTERNATIONAL;
    }

    public boolean isTown() {
        return areaType == AREA_TYPE_TOWN;
    }

    public boolean isLocation() {
        return location;
    }

    public void setLocation(boolean location) {
        this.location = location;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public int getAreaType() {
        return areaType;
    }

    public void setAreaType(int areaType) {
        this.areaType = areaType;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaFullName() {
        return areaFullName;
    }

    public void setAreaFullName(String areaFullName) {
        this.areaFullName = areaFullName;
    }

    public String getAoiId() {
        return aoiId;
    }

    public void setAoiId(String aoiId) {
        this.aoiId = TextUtils.isEmpty(aoiId) ? NO_AOI : aoiId;
    }

    public String getAoiName() {
        return aoiName;
    }

    public void setAoiName(String aoiName) {
        this.aoiName = aoiName;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    public LocationInfo getLocationInfo() {
        return locationInfo;
    }

    public void setLocationInfo(LocationInfo locationInfo) {
        this.locationInfo = locationInfo;
    }

    @NonNull
    @Override
    public String toString() {
        return "DBMenuArea{areaId=" + areaId + ", areaType=" + areaType + ", areaName=" + areaName
                + ", aoiId=" + aoiId + ", aoiName=" + aoiName + ", location=" + location
                + ", default=" + isDefault + "}";
    }
}
