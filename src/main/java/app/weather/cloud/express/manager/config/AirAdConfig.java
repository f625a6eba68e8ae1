package app.weather.cloud.express.manager.config;

import app.ads.core.AdConfigFactory;

/**
 * 首页空气质量下方的信息流广告
 */
public class AirAdConfig extends HomeExpressAdConfig {

    public AirAdConfig() {
        super("expressAdWeatherBelowAirQuality", AdConfigFactory.getInstance().getExpressAdWeatherBelowAirQuality(), false);
    }
}
