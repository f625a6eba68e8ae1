package app.ad.cloud.express.manager.report;

import app.ads.core.AdConfigFactory;
import app.weather.cloud.express.manager.config.ExpressAdSlotConfig;

/**
 * 首页标题栏模板广告位（newTitleBarAd）的配置：应用广告配置中的 id 为默认广告 id，广告位标识为统计位置，
 * 支持关闭且关闭后当天不再展示
 */
public class IAdReporter extends ExpressAdSlotConfig {

    private static final String AD_FLAG = "newTitleBarAd";

    public IAdReporter() {
        super(AD_FLAG, "homePage", true, false);
    }

    @Override
    public String getAdId() {
        return AdConfigFactory.getInstance().getExpressAdHomeTitle();
    }
}
