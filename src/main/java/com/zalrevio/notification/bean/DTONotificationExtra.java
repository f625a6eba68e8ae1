package com.zalrevio.notification.bean;

import android.text.TextUtils;

import com.melvinex.core.framework.DTOBaseModel;
import com.zalrevio.notification.constant.CustomNotificationGroup;

/**
 * 推送消息的扩展字段（json）：推送类型、地区、网页和统计参数
 */
public class DTONotificationExtra extends DTOBaseModel {
    private String pushType;
    private String areaId;
    private String areaType;
    private String webUrl;
    private String webTitle;
    private String webType;
    private String statisticsCode;
    private boolean morning;
    private boolean supportGroup;

    public String getPushType() {
        return pushType;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getAreaType() {
        return areaType;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getWebTitle() {
        return webTitle;
    }

    public String getWebType() {
        return webType;
    }

    public String getStatisticsCode() {
        return statisticsCode;
    }

    /**
     * 每日天气推送是早间还是晚间推送
     */
    public boolean isMorningPush() {
        return morning;
    }

    public boolean isSupportGroup() {
        return supportGroup;
    }

    /**
     * 天气类推送：每日天气、降水、大风、异常、紫外线、空气质量和预警
     */
    public boolean isWeatherPush() {
        return getNotificationGroup() == CustomNotificationGroup.WEATHER
                || getNotificationGroup() == CustomNotificationGroup.ALERT;
    }

    /**
     * 按推送类型归入通知分组
     */
    public CustomNotificationGroup getNotificationGroup() {
        if (pushType == null) {
            return CustomNotificationGroup.OTHER;
        }
        switch (pushType) {
            case "daily":
            case "hourlyBigWind":
            case "abnormal":
            case "ultraviolet":
            case "aqi":
            case "rain_day":
            case "rain_night":
                return CustomNotificationGroup.WEATHER;
            case "alert":
                return CustomNotificationGroup.ALERT;
            case "web":
                return CustomNotificationGroup.INFORMATION;
            default:
                return CustomNotificationGroup.OTHER;
        }
    }

    @Override
    public boolean isAvailable() {
        return !TextUtils.isEmpty(pushType);
    }

    @Override
    public String toString() {
        return "DTONotificationExtra{pushType=" + pushType + ", areaId=" + areaId + ", webUrl=" + webUrl + "}";
    }
}
