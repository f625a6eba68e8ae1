/*
 * Supplies fixed ad ids for one package through twelve overrides of DefaultAdConfig. Neither
 * home-title slot is overridden, and neither are real-time index, air quality or weather map, so
 * those five return null.
 */
package app.ads.core.config;

public class WeatherDayAdConfig extends DefaultAdConfig {

    @Override
    public String getSplashAd() {
        return "100937";
    }

    @Override
    public String getInterstitialAd() {
        return "100936";
    }

    @Override
    public String getExpressAdWeatherBelow24Hours() {
        return "10093901";
    }

    @Override
    public String getExpressAdDaily() {
        return "10094101";
    }

    @Override
    public String getExpressAdSingleTextChain() {
        return "10109001";
    }

    @Override
    public String getExpressAdWeatherBelow15Days() {
        return "10173201";
    }

    @Override
    public String getExpressAdWeatherBelowLivingIndex() {
        return "10094001";
    }

    @Override
    public String getExpressAdQuitDialog() {
        return "10138101";
    }

    @Override
    public String getExpressAdWeatherBelowLanveVioTrend() {
        return "10188201";
    }

    @Override
    public String getExpressAdWeatherBelowHistoryWeather() {
        return "10231501";
    }

    /**
     * Today/tomorrow is filled here, as it is in the Jiri, WeatherCyhl and WeatherFz configs.
     */
    @Override
    public String getExpressAdWeatherBelowTodayTomorrow() {
        return "10138201";
    }

    /**
     * Returns a project-name string rather than a numeric id.
     */
    @Override
    public String getWlbProjectName() {
        return "weatherday";
    }
}
