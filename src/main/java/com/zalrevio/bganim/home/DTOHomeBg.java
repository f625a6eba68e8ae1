package com.zalrevio.bganim.home;

import android.text.TextUtils;

import com.melvinex.core.framework.DTOBaseModel;

/**
 * 首页顶部的天气背景动画：Lottie动画地址和与之匹配的背景主色
 */
public class DTOHomeBg extends DTOBaseModel {
    private String url;
    private String bgColor;

    public String getUrl() {
        return url;
    }

    public String getBgColor() {
        return bgColor;
    }

    @Override
    public boolean isAvailable() {
        return !TextUtils.isEmpty(url);
    }
}
