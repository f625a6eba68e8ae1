package com.zalrevio.module.weather.fortydays.data;

import com.zalrevio.module.weather.fortydays.dto.DTOLanveVio;

/**
 * Answer of a 40-day forecast fetch (LanveVioCache.fetchLanveVio): the cached forecast first, then
 * one success or one failure.
 */
public interface LanveVioFetchCallback {

    /** The cached forecast of the area (may be null or invalid). */
    void onWeatherFetchCacheSuccess(DTOLanveVio weather);

    void onWeatherFetchSuccess(DTOLanveVio weather);

    void onWeatherFetchFailed();
}
