package app.weather.cloud.express.manager.config;

import app.ads.core.AdConfigFactory;

/**
 * 首页今明天气下方的信息流广告，同一广告位共用一个管理器
 */
public class TodayTomorrowAdConfig extends HomeExpressAdConfig {

    public TodayTomorrowAdConfig() {
        super("expressAdWeatherBelowTodayTomorrow", AdConfigFactory.getInstance().getExpressAdWeatherBelowTodayTomorrow(), true);
    }
}
