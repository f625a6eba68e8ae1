package app.weather.cloud.express.manager.config;

/**
 * 首页气象地图下方的信息流广告
 */
public class WeatherMapAdConfig extends HomeExpressAdConfig {

    public WeatherMapAdConfig() {
        super("expressAdWeatherBelowWeatherMap", false);
    }
}
