/*
 * Supplies fixed ad ids for one package through fourteen overrides of DefaultAdConfig. Splash is
 * not overridden and so returns null, as do real-time index and weather map, while air quality and
 * today/tomorrow are filled.
 */
package app.ads.core.config;

public class WeatherCyhlAdConfig extends DefaultAdConfig {

    /**
     * The interstitial id is six digits; the express and self-render ids below are eight.
     */
    @Override
    public String getInterstitialAd() {
        return "100860";
    }

    @Override
    public String getExpressAdWeatherBelow24Hours() {
        return "10086301";
    }

    @Override
    public String getExpressAdDaily() {
        return "10086501";
    }

    @Override
    public String getExpressAdSingleTextChain() {
        return "10108801";
    }

    @Override
    public String getExpressAdWeatherBelow15Days() {
        return "10086401";
    }

    @Override
    public String getExpressAdWeatherBelowLivingIndex() {
        return "10184001";
    }

    @Override
    public String getExpressAdQuitDialog() {
        return "10126701";
    }

    @Override
    public String getExpressAdWeatherBelowLanveVioTrend() {
        return "10187801";
    }

    @Override
    public String getExpressAdWeatherBelowHistoryWeather() {
        return "10231901";
    }

    @Override
    public String getExpressAdWeatherBelowTodayTomorrow() {
        return "10184401";
    }

    /**
     * Returns a project-name string, not a numeric id.
     */
    @Override
    public String getWlbProjectName() {
        return "weathercyhl";
    }

    @Override
    public String getExpressAdHomeTitle() {
        return "10256501";
    }

    @Override
    public String getSelfRenderAdHomeTitle() {
        return "10227801";
    }

    /**
     * Only this config and TianqiWangAdConfig supply an air-quality id.
     */
    @Override
    public String getExpressAdWeatherBelowAirQuality() {
        return "10233401";
    }

}
