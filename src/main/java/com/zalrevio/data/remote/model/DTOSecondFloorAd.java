package com.zalrevio.data.remote.model;

import android.text.TextUtils;

import com.zalrevio.midware.advertise.DTOBaseAdModel;

/**
 * 首页下拉二楼运营位
 */
public class DTOSecondFloorAd extends DTOBaseAdModel {

    @Override
    public String getAdPosition() {
        return "secondFloorAd";
    }

    @Override
    public String getAdSource() {
        return "self";
    }

    @Override
    public boolean isAvailable() {
        return !TextUtils.isEmpty(getImg()) && !TextUtils.isEmpty(getUrl());
    }
}
