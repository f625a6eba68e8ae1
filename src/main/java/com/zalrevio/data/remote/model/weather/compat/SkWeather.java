package com.zalrevio.data.remote.model.weather.compat;

import android.text.TextUtils;

import com.melvinex.core.framework.DTOBaseModel;

/**
 * 实况天气现象：type 为天气代码（如 "32" 晴），condition 为文字（如 "晴"）
 */
public class SkWeather extends DTOBaseModel {
    private String type;
    private String condition;

    public String getType() {
        return type;
    }

    public String getCondition() {
        return condition;
    }

    @Override
    public boolean isAvailable() {
        return !TextUtils.isEmpty(type);
    }
}
