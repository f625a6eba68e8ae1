/*
 * Base implementation of IConfig in which every getter returns null, meaning no id is set for that
 * slot. Each per-package config in this package extends it and overrides only the slots it fills,
 * so any slot a subclass leaves alone stays null.
 */
package app.ads.core.config;

import com.talrelin.ads.config.IConfig;

/**
 * A new method on IConfig needs a null-returning override here, because this class is not abstract
 * and would not compile without it. Every subclass then reports no id for the new slot until it
 * overrides it.
 */
public class DefaultAdConfig implements IConfig {

    @Override
    public String getSplashAd() {
        return null;
    }

    @Override
    public String getInterstitialAd() {
        return null;
    }

    @Override
    public String getExpressAdWeatherBelow15Days() {
        return null;
    }

    @Override
    public String getExpressAdWeatherBelow24Hours() {
        return null;
    }

    @Override
    public String getExpressAdWeatherBelowLivingIndex() {
        return null;
    }

    @Override
    public String getExpressAdDaily() {
        return null;
    }

    @Override
    public String getExpressAdSingleTextChain() {
        return null;
    }

    @Override
    public String getExpressAdQuitDialog() {
        return null;
    }

    @Override
    public String getWlbProjectName() {
        return null;
    }

    @Override
    public String getExpressAdHomeTitle() {
        return null;
    }

    @Override
    public String getSelfRenderAdHomeTitle() {
        return null;
    }

    @Override
    public String getExpressAdWeatherBelowLanveVioTrend() {
        return null;
    }

    @Override
    public String getExpressAdWeatherBelowHistoryWeather() {
        return null;
    }

    @Override
    public String getExpressAdWeatherBelowTodayTomorrow() {
        return null;
    }

    @Override
    public String getExpressAdWeatherBelowRealTimeIndex() {
        return null;
    }

    @Override
    public String getExpressAdWeatherBelowAirQuality() {
        return null;
    }

    @Override
    public String getExpressAdWeatherBelowWeatherMap() {
        return null;
    }

}
