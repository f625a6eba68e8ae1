package app.weather.cloud.express.manager.config;

/**
 * 首页15日天气卡片内嵌的信息流广告
 */
public class FifteenAdConfig extends HomeExpressAdConfig {

    public FifteenAdConfig() {
        super("expressAdWeatherIn15Days", false);
    }
}
