package app.weather.cloud.express.manager.config;

/**
 * 首页各模块下方信息流广告位的公共配置：应用广告配置中的广告位 id 为默认广告 id（无配置的广告位为其标识），
 * 广告位标识为统计位置，
 * 支持关闭且关闭后当天不再展示
 */
abstract class HomeExpressAdConfig extends ExpressAdSlotConfig {
    private final String adId;

    HomeExpressAdConfig(String adFlag, boolean multiplex) {
        this(adFlag, adFlag, multiplex);
    }

    /**
     * @param adId the slot's id in the app's ad config (AdConfigFactory)
     */
    HomeExpressAdConfig(String adFlag, String adId, boolean multiplex) {
        super(adFlag, "homePage", true, multiplex);
        this.adId = adId;
    }

    @Override
    public String getAdId() {
        return adId;
    }
}
