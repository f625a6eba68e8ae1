package com.talrelin.locate.model;

import android.text.TextUtils;

import com.melvinex.core.framework.DTOBaseModel;

/**
 * 服务端按地址名称或经纬度匹配到的天气地区
 */
public class DTOAreaInfoByName extends DTOBaseModel {

    private String areaId;
    private int areaType;
    private String areaName;
    private String fullName;
    private String aoiId;
    private String aoiName;
    private double longitude;
    private double latitude;

    public String getAreaId() {
        return areaId;
    }

    public int getAreaType() {
        return areaType;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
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

    /**
     * 匹配到的地区须带地区 id，才能建成本地城市
     */
    @Override
    public boolean isAvailable() {
        return !TextUtils.isEmpty(areaId);
    }
}
