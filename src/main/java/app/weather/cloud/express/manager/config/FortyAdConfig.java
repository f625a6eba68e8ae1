package app.weather.cloud.express.manager.config;

import app.ads.core.AdConfigFactory;

/**
 * 首页40日天气趋势下方的信息流广告
 */
public class FortyAdConfig extends HomeExpressAdConfig {

    public FortyAdConfig() {
        super("expressAdWeatherBelowLanveVioTrend", AdConfigFactory.getInstance().getExpressAdWeatherBelowLanveVioTrend(), false);
    }
}
