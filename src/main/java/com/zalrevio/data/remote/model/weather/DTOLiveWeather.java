package com.zalrevio.data.remote.model.weather;

import com.melvinex.core.framework.DTOBaseModel;

/**
 * 实况天气页的数据
 */
public class DTOLiveWeather extends DTOBaseModel {
    public DTOLiveWeatherRealTime realTime;
    public DTOPrecipitation minuteRain;
    public DTOLiveWeatherAqi aqiInfo;

    @Override
    public boolean isAvailable() {
        return isValidate(realTime);
    }
}
