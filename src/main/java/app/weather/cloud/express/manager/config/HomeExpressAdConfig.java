package app.weather.cloud.express.manager.config;

import com.zalrevio.midware.ad.express.config.IAdConfig;

/**
 * 首页各模块下方信息流广告位的公共配置：以广告位标识作为默认广告 id 和统计位置，
 * 支持关闭且关闭后当天不再展示
 */
abstract class HomeExpressAdConfig implements IAdConfig {
    private final String adFlag;
    private final boolean multiplex;

    HomeExpressAdConfig(String adFlag, boolean multiplex) {
        this.adFlag = adFlag;
        this.multiplex = multiplex;
    }

    @Override
    public String getAdFlag() {
        return adFlag;
    }

    @Override
    public String getAdId() {
        return adFlag;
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
        return multiplex;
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
        return adFlag;
    }
}
