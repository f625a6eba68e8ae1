/*
 * Supplies fixed ad ids through sixteen overrides of DefaultAdConfig, more than any other
 * per-package config here. It is one of only two configs that fill the air-quality slot.
 */
package app.ads.core.config;

/**
 * Ids for "com.zalrevio". The factory also returns this config for any package it does not list,
 * so changes here reach those packages too. Only today/tomorrow stays null.
 */
public class TianqiWangAdConfig extends DefaultAdConfig {

    /**
     * Splash and interstitial ids here are six digits, while the express and self-render ids are
     * eight.
     */
    @Override
    public String getSplashAd() {
        return "100090";
    }

    @Override
    public String getInterstitialAd() {
        return "100238";
    }

    @Override
    public String getExpressAdWeatherBelow24Hours() {
        return "10136601";
    }

    @Override
    public String getExpressAdDaily() {
        return "10037501";
    }

    @Override
    public String getExpressAdSingleTextChain() {
        return "10108201";
    }

    @Override
    public String getExpressAdWeatherBelow15Days() {
        return "10037001";
    }

    @Override
    public String getExpressAdWeatherBelowLivingIndex() {
        return "10037401";
    }

    @Override
    public String getExpressAdQuitDialog() {
        return "10124101";
    }

    @Override
    public String getExpressAdWeatherBelowLanveVioTrend() {
        return "10194101";
    }

    @Override
    public String getExpressAdWeatherBelowHistoryWeather() {
        return "10231201";
    }

    @Override
    public String getExpressAdWeatherBelowRealTimeIndex() {
        return "10211901";
    }

    /**
     * Returns a project-name string rather than a numeric id.
     */
    @Override
    public String getWlbProjectName() {
        return "tianqiwang";
    }

    @Override
    public String getExpressAdHomeTitle() {
        return "10256101";
    }

    /**
     * The self-render home-title slot is separate from the express home-title slot above it and
     * carries its own id.
     */
    @Override
    public String getSelfRenderAdHomeTitle() {
        return "10210201";
    }

    /**
     * Air quality is overridden only here and in WeatherCyhlAdConfig.
     */
    @Override
    public String getExpressAdWeatherBelowAirQuality() {
        return "10201801";
    }

    @Override
    public String getExpressAdWeatherBelowWeatherMap() {
        return "10204601";
    }
}
