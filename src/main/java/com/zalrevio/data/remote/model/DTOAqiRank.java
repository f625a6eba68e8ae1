package com.zalrevio.data.remote.model;

import com.melvinex.core.framework.DTOBaseModel;

/**
 * 空气质量排行的一项
 */
public class DTOAqiRank extends DTOBaseModel {
    private String aqi;
    private String cityName;
    private String prov;

    public String getAqi() {
        return aqi;
    }

    public String getCityName() {
        return cityName;
    }

    public String getProv() {
        return prov;
    }
}
