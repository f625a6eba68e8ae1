/*
 * Supplies fixed ad ids for one package through thirteen overrides of DefaultAdConfig. Splash is
 * not overridden, so it stays null here, as do real-time index, air quality and weather map.
 */
package app.ads.core.config;

public class JiriAdConfig extends DefaultAdConfig {

    @Override
    public String getInterstitialAd() {
        return "100956";
    }

    @Override
    public String getExpressAdWeatherBelow24Hours() {
        return "10095801";
    }

    @Override
    public String getExpressAdDaily() {
        return "10095901";
    }

    @Override
    public String getExpressAdSingleTextChain() {
        return "10116601";
    }

    /**
     * Returns the same id string as getExpressAdDaily. The two are separate literals, so a change
     * to one does not carry over to the other.
     */
    @Override
    public String getExpressAdWeatherBelow15Days() {
        return "10095901";
    }

    @Override
    public String getExpressAdWeatherBelowLivingIndex() {
        return "10184101";
    }

    @Override
    public String getExpressAdQuitDialog() {
        return "10126801";
    }

    @Override
    public String getExpressAdWeatherBelowLanveVioTrend() {
        return "10187901";
    }

    @Override
    public String getExpressAdWeatherBelowHistoryWeather() {
        return "10231801";
    }

    /**
     * Overrides today/tomorrow, which the config for unlisted packages leaves null.
     */
    @Override
    public String getExpressAdWeatherBelowTodayTomorrow() {
        return "10184801";
    }

    @Override
    public String getWlbProjectName() {
        return "tqybqxt";
    }

    @Override
    public String getExpressAdHomeTitle() {
        return "10256601";
    }

    @Override
    public String getSelfRenderAdHomeTitle() {
        return "10233301";
    }
}
