package app.weather.cloud.express.manager.config;

import app.ads.core.AdConfigFactory;

/**
 * 首页历史天气下方的信息流广告
 */
public class HistoryAdConfig extends HomeExpressAdConfig {

    public HistoryAdConfig() {
        super("expressAdWeatherBelowHistoryWeather", AdConfigFactory.getInstance().getExpressAdWeatherBelowHistoryWeather(), false);
    }
}
