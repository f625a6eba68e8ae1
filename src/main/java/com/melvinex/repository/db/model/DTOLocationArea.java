package com.melvinex.repository.db.model;

import androidx.annotation.NonNull;

import com.melvinex.core.framework.DTOBaseModel;

import java.util.Objects;

/**
 * The area the weather server resolved the located coordinates to.
 */
public class DTOLocationArea extends DTOBaseModel {
    private int netAreaId;
    private int netAreaType;
    private String netAreaName;

    public int getNetAreaId() {
        return netAreaId;
    }

    public void setNetAreaId(int netAreaId) {
        this.netAreaId = netAreaId;
    }

    public int getNetAreaType() {
        return netAreaType;
    }

    public void setNetAreaType(int netAreaType) {
        this.netAreaType = netAreaType;
    }

    public String getNetAreaName() {
        return netAreaName;
    }

    public void setNetAreaName(String netAreaName) {
        this.netAreaName = netAreaName;
    }

    @Override
    public boolean isAvailable() {
        return netAreaId != 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DTOLocationArea)) {
            return false;
        }
        DTOLocationArea that = (DTOLocationArea) o;
        return netAreaId == that.netAreaId && netAreaType == that.netAreaType
                && Objects.equals(netAreaName, that.netAreaName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(netAreaId, netAreaType, netAreaName);
    }

    @NonNull
    @Override
    public String toString() {
        return "DTOLocationArea{netAreaId=" + netAreaId + ", netAreaType=" + netAreaType
                + ", netAreaName=" + netAreaName + "}";
    }
}
