package app.weather.cloud.express.manager.config;

import app.ads.core.AdConfigFactory;

/**
 * 首页气象地图下方的信息流广告
 */
public class WeatherMapAdConfig extends HomeExpressAdConfig {

    public WeatherMapAdConfig() {
        super("expressAdWeatherBelowWeatherMap", AdConfigFactory.getInstance().getExpressAdWeatherBelowWeatherMap(), false);
    }
}
