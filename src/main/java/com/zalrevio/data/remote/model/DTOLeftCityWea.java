package com.zalrevio.data.remote.model;

import com.melvinex.core.framework.DTOBaseModel;

/**
 * 侧边栏城市列表中一个城市的简要天气
 */
public class DTOLeftCityWea extends DTOBaseModel {
    private String areaId;
    private String netAreaId;
    private int netAreaType;
    private boolean location;
    public boolean isNight;
    private String wholeTemp;
    private String weatherIcon;

    public String getAreaId() {
        return areaId;
    }

    public String getNetAreaId() {
        return netAreaId;
    }

    public void setNetAreaId(String netAreaId) {
        this.netAreaId = netAreaId;
    }

    public void setNetAreaType(int netAreaType) {
        this.netAreaType = netAreaType;
    }

    public void setLocation(boolean location) {
        this.location = location;
    }

    public void setWholeTemp(String wholeTemp) {
        this.wholeTemp = wholeTemp;
    }

    public String getWholeTemp() {
        return wholeTemp;
    }

    public String getWeatherIcon() {
        return weatherIcon;
    }

    public void setWeatherIcon(String weatherIcon) {
        this.weatherIcon = weatherIcon;
    }
}
