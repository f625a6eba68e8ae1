package com.zalrevio.data.remote.model;

import com.melvinex.core.framework.DTOBaseModel;

/**
 * IP 定位得到的地区
 */
public class DTOAreaInfoByIp extends DTOBaseModel {
    private int areaId;
    private int areaType;
    /**
     * 1 为市级，2 为区县级
     */
    private int level;
    private String fullName;
    private String parentFullName;

    public int getAreaId() {
        return areaId;
    }

    public int getAreaType() {
        return areaType;
    }

    public int getLevel() {
        return level;
    }

    public String getFullName() {
        return fullName;
    }

    public String getParentFullName() {
        return parentFullName;
    }

    @Override
    public boolean isAvailable() {
        return areaId > 0;
    }
}
