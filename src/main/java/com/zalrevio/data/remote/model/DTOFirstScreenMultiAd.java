package com.zalrevio.data.remote.model;

import android.text.TextUtils;

import com.zalrevio.midware.advertise.DTOBaseAdModel;

/**
 * 首屏多图运营位中的一项
 */
public class DTOFirstScreenMultiAd extends DTOBaseAdModel {
    /**
     * "deeplink" 时点击走 deeplink，否则打开落地页
     */
    private String clickType;
    private String deeplink;

    public String getClickType() {
        return clickType;
    }

    public String getDeeplink() {
        return deeplink;
    }

    @Override
    public String getAdPosition() {
        return "firstScreenMultiAd";
    }

    @Override
    public String getAdSource() {
        return "self";
    }

    @Override
    public boolean isAvailable() {
        return !TextUtils.isEmpty(getImg());
    }
}
