/*
 * Supplies fixed ad ids for one package through fifteen overrides of DefaultAdConfig. Only
 * today/tomorrow and air quality fall back to the base class's null.
 */
package app.ads.core.config;

public class GuangdongAdConfig extends DefaultAdConfig {

    /**
     * Splash and interstitial ids are six digits here, the express ids eight.
     */
    @Override
    public String getSplashAd() {
        return "102161";
    }

    @Override
    public String getInterstitialAd() {
        return "102162";
    }

    @Override
    public String getExpressAdWeatherBelow24Hours() {
        return "10216401";
    }

    @Override
    public String getExpressAdDaily() {
        return "10216701";
    }

    @Override
    public String getExpressAdSingleTextChain() {
        return "10217201";
    }

    @Override
    public String getExpressAdWeatherBelow15Days() {
        return "10216901";
    }

    @Override
    public String getExpressAdWeatherBelowLivingIndex() {
        return "10216601";
    }

    @Override
    public String getExpressAdQuitDialog() {
        return "10217401";
    }

    @Override
    public String getExpressAdWeatherBelowLanveVioTrend() {
        return "10216501";
    }

    @Override
    public String getExpressAdWeatherBelowHistoryWeather() {
        return "10231601";
    }

    /**
     * Returns a project-name string rather than a numeric id.
     */
    @Override
    public String getWlbProjectName() {
        return "gdbdtqyb";
    }

    @Override
    public String getExpressAdHomeTitle() {
        return "10256701";
    }

    @Override
    public String getSelfRenderAdHomeTitle() {
        return "10216301";
    }

    /**
     * Returns the same id string as the living-index and weather-map slots. Each is its own
     * literal, so editing one leaves the other two unchanged.
     */
    @Override
    public String getExpressAdWeatherBelowRealTimeIndex() {
        return "10216601";
    }

    @Override
    public String getExpressAdWeatherBelowWeatherMap() {
        return "10216601";
    }
}
