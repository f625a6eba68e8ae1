package app.weather.cloud.express.manager.config;

import app.ads.core.AdConfigFactory;

/**
 * 首页15日天气下方的信息流广告
 */
public class SharkCallback extends HomeExpressAdConfig {

    public SharkCallback() {
        super("expressAdWeatherBelow15Days", AdConfigFactory.getInstance().getExpressAdWeatherBelow15Days(), false);
    }
}
