package com.zalrevio.notification.bean;

import android.text.TextUtils;

import com.melvinex.core.framework.DTOBaseModel;

/**
 * 常驻通知栏数据所属的地区
 */
public class DTONotifyAreaInfo extends DTOBaseModel {
    private int areaId;
    private int areaType;
    private String areaName;

    public int getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    @Override
    public boolean isAvailable() {
        return areaId > 0 && !TextUtils.isEmpty(areaName);
    }
}
