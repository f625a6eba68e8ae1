package app.weather.cloud.express.manager.config;

/**
 * 首页历史天气下方的信息流广告
 */
public class HistoryAdConfig extends HomeExpressAdConfig {

    public HistoryAdConfig() {
        super("expressAdWeatherBelowHistoryWeather", false);
    }
}
