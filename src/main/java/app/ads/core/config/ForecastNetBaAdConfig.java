/*
 * Supplies fixed ad ids for one package through twelve overrides of DefaultAdConfig. Living index,
 * LanveVioTrend, today/tomorrow, air quality and weather map are not overridden, so they return
 * null.
 */
package app.ads.core.config;

public class ForecastNetBaAdConfig extends DefaultAdConfig {

    @Override
    public String getSplashAd() {
        return "102516";
    }

    @Override
    public String getInterstitialAd() {
        return "102517";
    }

    @Override
    public String getExpressAdWeatherBelow24Hours() {
        return "10251901";
    }

    @Override
    public String getExpressAdDaily() {
        return "10252101";
    }

    @Override
    public String getExpressAdSingleTextChain() {
        return "10252501";
    }

    @Override
    public String getExpressAdWeatherBelow15Days() {
        return "10252001";
    }

    @Override
    public String getExpressAdQuitDialog() {
        return "10252201";
    }

    @Override
    public String getExpressAdWeatherBelowHistoryWeather() {
        return "10252301";
    }

    @Override
    public String getExpressAdWeatherBelowRealTimeIndex() {
        return "10252601";
    }

    /**
     * Returns a project name rather than a numeric id. Each of the per-package configs returns a
     * different string here.
     */
    @Override
    public String getWlbProjectName() {
        return "tqyb2";
    }

    /**
     * Set alongside the self-render home title, and each of the two slots has its own id.
     */
    @Override
    public String getExpressAdHomeTitle() {
        return "10258701";
    }

    @Override
    public String getSelfRenderAdHomeTitle() {
        return "10251801";
    }
}
