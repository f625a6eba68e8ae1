package app.weather.cloud.express.manager.config;

import app.ads.core.AdConfigFactory;

/**
 * 首页24小时天气下方的信息流广告，同一广告位共用一个管理器
 */
public class HoursAdConfig extends HomeExpressAdConfig {

    public HoursAdConfig() {
        super("expressAdWeatherBelow24Hours", AdConfigFactory.getInstance().getExpressAdWeatherBelow24Hours(), true);
    }
}
