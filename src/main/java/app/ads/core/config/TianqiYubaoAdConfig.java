/*
 * Supplies fixed ad ids for one package through thirteen overrides of DefaultAdConfig.
 * Today/tomorrow, real-time index, air quality and weather map are not overridden and return null
 * from the base class.
 */
package app.ads.core.config;

public class TianqiYubaoAdConfig extends DefaultAdConfig {

    /**
     * Splash is filled here with a six-digit id; three of the other configs leave it null.
     */
    @Override
    public String getSplashAd() {
        return "100077";
    }

    @Override
    public String getInterstitialAd() {
        return "100239";
    }

    @Override
    public String getExpressAdWeatherBelow24Hours() {
        return "10136701";
    }

    @Override
    public String getExpressAdDaily() {
        return "10037801";
    }

    @Override
    public String getExpressAdSingleTextChain() {
        return "10108601";
    }

    @Override
    public String getExpressAdWeatherBelow15Days() {
        return "10037601";
    }

    @Override
    public String getExpressAdWeatherBelowLivingIndex() {
        return "10037701";
    }

    @Override
    public String getExpressAdQuitDialog() {
        return "10129801";
    }

    @Override
    public String getExpressAdWeatherBelowLanveVioTrend() {
        return "10194201";
    }

    @Override
    public String getExpressAdWeatherBelowHistoryWeather() {
        return "10231301";
    }

    /**
     * Returns a project-name string instead of a numeric id.
     */
    @Override
    public String getWlbProjectName() {
        return "tianqi15";
    }

    @Override
    public String getExpressAdHomeTitle() {
        return "10256401";
    }

    @Override
    public String getSelfRenderAdHomeTitle() {
        return "10212301";
    }

}
