package com.zalrevio.data.remote.model;

import android.text.TextUtils;

import com.zalrevio.midware.advertise.DTOBaseAdModel;

/**
 * 工具 tab 中的一项生活服务
 */
public class DTOLifeServiceAd extends DTOBaseAdModel {

    @Override
    public String getAdPosition() {
        return "lifeService";
    }

    @Override
    public String getAdSource() {
        return "self";
    }

    /**
     * 没有标题或落地页的项不展示
     */
    @Override
    public boolean isAvailable() {
        return !TextUtils.isEmpty(getTitle()) && !TextUtils.isEmpty(getUrl());
    }
}
