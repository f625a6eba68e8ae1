package com.zalrevio.midware.advertise.quit;

import com.zalrevio.midware.advertise.DTOBaseAdModel;

/**
 * 退出弹窗广告的频控配置
 */
public class DTOQuitDialogAd extends DTOBaseAdModel {

    @Override
    public String getAdPosition() {
        return "exitAd";
    }

    @Override
    public String getAdSource() {
        return "self";
    }

    @Override
    public boolean isAvailable() {
        return true;
    }
}
