package com.talrelin.locate.model;

import com.melvinex.repository.db.model.BaseSearchModel;

/**
 * 城市搜索结果中来自高德输入提示的地点
 */
public class GaodeSearchModel extends BaseSearchModel {

    private String aoiId;
    private String aoiName;
    private double longitude;
    private double latitude;
    private String typeCode;
    private String cityName;
    private boolean gaodeAoi;

    @Override
    public String getDisplayedResult() {
        if (cityName == null || cityName.isEmpty()) {
            return aoiName;
        }
        return aoiName + "，" + cityName;
    }

    @Override
    public boolean isGaodeAoi() {
        return gaodeAoi;
    }

    public void setGaodeAoi(boolean gaodeAoi) {
        this.gaodeAoi = gaodeAoi;
    }

    public String getAoiId() {
        return aoiId;
    }

    public void setAoiId(String aoiId) {
        this.aoiId = aoiId;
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

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
