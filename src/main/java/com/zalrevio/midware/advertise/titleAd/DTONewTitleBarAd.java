package com.zalrevio.midware.advertise.titleAd;

import android.text.TextUtils;

import com.melvinex.core.framework.DTOBaseModel;
import com.zalrevio.midware.advertise.DTOBaseAdModel;

/**
 * 首页标题栏广告：样式（businessSDKText/businessSDKIcon/selfAd）和自有广告内容
 */
public class DTONewTitleBarAd extends DTOBaseModel {
    private String adStyle;
    private DTOSelfRenderTitleAd adInfo;

    public String getAdStyle() {
        return adStyle;
    }

    public DTOSelfRenderTitleAd getAdInfo() {
        return adInfo;
    }

    @Override
    public boolean isAvailable() {
        return !TextUtils.isEmpty(adStyle);
    }

    /**
     * 标题栏自有广告
     */
    public static class DTOSelfRenderTitleAd extends DTOBaseAdModel {

        @Override
        public String getAdPosition() {
            return "titleBar";
        }

        @Override
        public String getAdSource() {
            return "selfAd";
        }

        @Override
        public boolean isAvailable() {
            return !TextUtils.isEmpty(getImg());
        }
    }
}
