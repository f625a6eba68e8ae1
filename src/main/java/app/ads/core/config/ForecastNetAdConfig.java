/*
 * Supplies fixed ad ids for one package through fourteen overrides of DefaultAdConfig's seventeen
 * slots. Today/tomorrow, real-time index and air quality are left to the base class and return
 * null.
 */
package app.ads.core.config;

public class ForecastNetAdConfig extends DefaultAdConfig {

    @Override
    public String getSplashAd() {
        return "102372";
    }

    @Override
    public String getInterstitialAd() {
        return "102373";
    }

    @Override
    public String getExpressAdWeatherBelow24Hours() {
        return "10237501";
    }

    @Override
    public String getExpressAdDaily() {
        return "10238101";
    }

    @Override
    public String getExpressAdSingleTextChain() {
        return "10238201";
    }

    @Override
    public String getExpressAdWeatherBelow15Days() {
        return "10237601";
    }

    @Override
    public String getExpressAdWeatherBelowLivingIndex() {
        return "10238001";
    }

    @Override
    public String getExpressAdQuitDialog() {
        return "10238401";
    }

    @Override
    public String getExpressAdWeatherBelowLanveVioTrend() {
        return "10237701";
    }

    @Override
    public String getExpressAdWeatherBelowHistoryWeather() {
        return "10237801";
    }

    /**
     * Returns a short project-name string instead of a numeric id like the other slots.
     */
    @Override
    public String getWlbProjectName() {
        return "tqybw";
    }

    /**
     * The express home-title slot and the self-render home-title slot below it are separate and
     * carry different ids, so each has to be changed on its own.
     */
    @Override
    public String getExpressAdHomeTitle() {
        return "10256201";
    }

    @Override
    public String getSelfRenderAdHomeTitle() {
        return "10237401";
    }

    @Override
    public String getExpressAdWeatherBelowWeatherMap() {
        return "10237901";
    }
}
