package com.zalrevio.midware.config;

import android.text.TextUtils;

import com.melvinex.core.framework.DTOBaseModel;

/**
 * 服务端下发的AB实验配置
 */
public class DTOAbTestConfig extends DTOBaseModel {
    private String experimentName;
    private String experimentConfig;

    public String getExperimentName() {
        return experimentName;
    }

    public String getExperimentConfig() {
        return experimentConfig;
    }

    @Override
    public boolean isAvailable() {
        return !TextUtils.isEmpty(experimentName);
    }
}
