package app.weather.cloud.express.manager.config;

/**
 * 首页生活指数下方的信息流广告
 */
public class LifeIndexAdConfig extends HomeExpressAdConfig {

    public LifeIndexAdConfig() {
        super("expressAdWeatherBelowLivingIndex", false);
    }
}
