package app.ad.cloud.express.manager.report;

import app.ads.core.AdConfigFactory;

import com.zalrevio.midware.ad.express.config.IAdConfig;

/**
 * 首页标题栏模板广告位（newTitleBarAd）的配置：应用广告配置中的 id 为默认广告 id，广告位标识为统计位置，
 * 支持关闭且关闭后当天不再展示
 */
public class IAdReporter implements IAdConfig {

    private static final String AD_FLAG = "newTitleBarAd";

    @Override
    public String getAdFlag() {
        return AD_FLAG;
    }

    @Override
    public String getAdId() {
        return AdConfigFactory.getInstance().getExpressAdHomeTitle();
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public boolean isSupportClose() {
        return true;
    }

    @Override
    public boolean isSupportDailyClose() {
        return true;
    }

    @Override
    public boolean isSupportMultiplex() {
        return false;
    }

    @Override
    public boolean isSupportStatistics() {
        return true;
    }

    @Override
    public boolean isStatisticsShowTime() {
        return true;
    }

    @Override
    public String getStatisticsType() {
        return "xxl";
    }

    @Override
    public String getStatisticsPageName() {
        return "homePage";
    }

    @Override
    public String getStatisticsPosition() {
        return AD_FLAG;
    }
}
