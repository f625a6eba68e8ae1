package app.weather.cloud.express.manager.config;

import app.ads.core.AdConfigFactory;

/**
 * 首页生活指数下方的信息流广告
 */
public class LifeIndexAdConfig extends HomeExpressAdConfig {

    public LifeIndexAdConfig() {
        super("expressAdWeatherBelowLivingIndex", AdConfigFactory.getInstance().getExpressAdWeatherBelowLivingIndex(), false);
    }
}
