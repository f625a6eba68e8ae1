package com.zalrevio.data.remote.model.weather;

import com.melvinex.core.framework.DTOBaseModel;

/**
 * 服务端实际落地的地区
 */
public class DTOBaseInfo extends DTOBaseModel {
    private int netAreaId;
    private int netAreaType;
    private String areaName;

    public int getNetAreaId() {
        return netAreaId;
    }

    public int getNetAreaType() {
        return netAreaType;
    }

    public String getAreaName() {
        return areaName;
    }

    @Override
    public boolean isAvailable() {
        return netAreaId > 0;
    }
}
