package com.zalrevio.data.remote.model.weather.compat;

import android.text.TextUtils;

import com.melvinex.core.framework.DTOBaseModel;

/**
 * 气象预警
 */
public class Waring extends DTOBaseModel {
    private String title;
    private String alertUrl;

    public String getAlertUrl() {
        return alertUrl;
    }

    @Override
    public boolean isAvailable() {
        return !TextUtils.isEmpty(title);
    }
}
