package app.weather.cloud.express.manager.config;

import com.zalrevio.midware.ad.express.config.IAdConfig;

/**
 * 首页各模块下方信息流广告位的公共配置：应用广告配置中的广告位 id 为默认广告 id（无配置的广告位为其标识），
 * 广告位标识为统计位置，
 * 支持关闭且关闭后当天不再展示
 */
abstract class HomeExpressAdConfig implements IAdConfig {
    private final String adFlag;
    private final String adId;
    private final boolean multiplex;

    HomeExpressAdConfig(String adFlag, boolean multiplex) {
        this(adFlag, adFlag, multiplex);
    }

    /**
     * @param adId the slot's id in the app's ad config (AdConfigFactory)
     */
    HomeExpressAdConfig(String adFlag, String adId, boolean multiplex) {
        this.adFlag = adFlag;
        this.adId = adId;
        this.multiplex = multiplex;
    }

    @Override
    public String getAdFlag() {
        return adFlag;
    }

    @Override
    public String getAdId() {
        return adId;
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
