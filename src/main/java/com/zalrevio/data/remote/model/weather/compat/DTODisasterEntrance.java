package com.zalrevio.data.remote.model.weather.compat;

import android.text.TextUtils;

import com.melvinex.core.framework.DTOBaseModel;

/**
 * 首页中部的异常天气/灾害入口
 */
public class DTODisasterEntrance extends DTOBaseModel {
    /**
     * 类型，如 "wind"、"visibility"、"humidity"
     */
    private String disasterType;
    /**
     * 距当前地区的距离（公里），本地异常为 0
     */
    private int distance;
    private String severity;
    private String title;

    public String getDisasterType() {
        return disasterType;
    }

    public int getDistance() {
        return distance;
    }

    public String getSeverity() {
        return severity;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public boolean isAvailable() {
        return !TextUtils.isEmpty(disasterType) && !TextUtils.isEmpty(title);
    }
}
