package com.zalrevio.homepage.bean;

import android.text.TextUtils;

import com.melvinex.core.framework.DTOBaseModel;

/**
 * 首页语音播报引导：引导文案和语音，以及所属城市
 */
public class DTOVoiceGuide extends DTOBaseModel {
    private String text;
    private String voiceUrl;
    private String areaId;

    public String getText() {
        return text;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    @Override
    public boolean isAvailable() {
        return !TextUtils.isEmpty(text) || !TextUtils.isEmpty(voiceUrl);
    }
}
