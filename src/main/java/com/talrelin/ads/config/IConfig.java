package com.talrelin.ads.config;

/**
 * The ad slot ids (ad sense ids) of one app package, and its statistics project name.
 */
public interface IConfig {

    String getSplashAd();

    String getInterstitialAd();

    String getExpressAdWeatherBelow15Days();

    String getExpressAdWeatherBelow24Hours();

    String getExpressAdWeatherBelowLivingIndex();

    String getExpressAdDaily();

    String getExpressAdSingleTextChain();

    String getExpressAdQuitDialog();

    String getWlbProjectName();

    String getExpressAdHomeTitle();

    String getSelfRenderAdHomeTitle();

    String getExpressAdWeatherBelowLanveVioTrend();

    String getExpressAdWeatherBelowHistoryWeather();

    String getExpressAdWeatherBelowTodayTomorrow();

    String getExpressAdWeatherBelowRealTimeIndex();

    String getExpressAdWeatherBelowAirQuality();

    String getExpressAdWeatherBelowWeatherMap();
}
