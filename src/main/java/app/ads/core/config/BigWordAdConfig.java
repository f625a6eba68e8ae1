/*
 * Supplies fixed ad ids for one package that the factory maps to it, overriding fifteen of
 * DefaultAdConfig's slots. Today/tomorrow and air quality are not overridden, so they return null
 * from the base class.
 */
package app.ads.core.config;

public class BigWordAdConfig extends DefaultAdConfig {

    /**
     * Splash and interstitial ids here are six digits long, while the express and self-render ids
     * are eight.
     */
    @Override
    public String getSplashAd() {
        return "102283";
    }

    @Override
    public String getInterstitialAd() {
        return "102284";
    }

    @Override
    public String getExpressAdWeatherBelow24Hours() {
        return "10228701";
    }

    @Override
    public String getExpressAdDaily() {
        return "10229201";
    }

    @Override
    public String getExpressAdSingleTextChain() {
        return "10229301";
    }

    @Override
    public String getExpressAdWeatherBelow15Days() {
        return "10228801";
    }

    @Override
    public String getExpressAdWeatherBelowLivingIndex() {
        return "10229101";
    }

    @Override
    public String getExpressAdQuitDialog() {
        return "10229401";
    }

    @Override
    public String getExpressAdWeatherBelowLanveVioTrend() {
        return "10228901";
    }

    @Override
    public String getExpressAdWeatherBelowHistoryWeather() {
        return "10231701";
    }

    @Override
    public String getExpressAdWeatherBelowRealTimeIndex() {
        return "10229601";
    }

    /**
     * Returns a project-name string rather than a numeric id like the other slots.
     */
    @Override
    public String getWlbProjectName() {
        return "tqybdzb";
    }

    @Override
    public String getExpressAdHomeTitle() {
        return "10256301";
    }

    @Override
    public String getSelfRenderAdHomeTitle() {
        return "10228601";
    }

    @Override
    public String getExpressAdWeatherBelowWeatherMap() {
        return "10229001";
    }

}
