/*
 * Supplies fixed ad ids for one package through twelve overrides of DefaultAdConfig. Splash,
 * express home title, real-time index, air quality and weather map are not overridden and return
 * null.
 */
package app.ads.core.config;

public class WeatherFzAdConfig extends DefaultAdConfig {

    @Override
    public String getInterstitialAd() {
        return "100618";
    }

    @Override
    public String getExpressAdWeatherBelow24Hours() {
        return "10061501";
    }

    @Override
    public String getExpressAdDaily() {
        return "10061701";
    }

    @Override
    public String getExpressAdSingleTextChain() {
        return "10108401";
    }

    @Override
    public String getExpressAdWeatherBelow15Days() {
        return "10194401";
    }

    @Override
    public String getExpressAdWeatherBelowLivingIndex() {
        return "10061601";
    }

    @Override
    public String getExpressAdQuitDialog() {
        return "10126901";
    }

    @Override
    public String getExpressAdWeatherBelowLanveVioTrend() {
        return "10191601";
    }

    @Override
    public String getExpressAdWeatherBelowHistoryWeather() {
        return "10231401";
    }

    @Override
    public String getExpressAdWeatherBelowTodayTomorrow() {
        return "10138301";
    }

    /**
     * Returns the same string as AdConstants.PROJECT, but as its own literal, so changing the
     * constant does not change this value.
     */
    @Override
    public String getWlbProjectName() {
        return "tqyb";
    }

    /**
     * Only the self-render home title is set here; its express counterpart stays null.
     */
    @Override
    public String getSelfRenderAdHomeTitle() {
        return "10239101";
    }
}
