package app.weather.cloud.express.manager.config;

import app.ads.core.AdConfigFactory;

/**
 * 首页实况指数下方的信息流广告
 */
public class RealTimeAdConfig extends HomeExpressAdConfig {

    public RealTimeAdConfig() {
        super("expressAdWeatherBelowRealTimeIndex", AdConfigFactory.getInstance().getExpressAdWeatherBelowRealTimeIndex(), false);
    }
}
