package app.weather.cloud.express.manager.config;

import com.zalrevio.midware.ad.express.config.IAdConfig;

/**
 * 信息流广告位配置的公共基类：有效、支持关闭、统计（类型 xxl，统计展示时长），广告位标识为统计位置；
 * 子类给出广告位标识、统计页面名、关闭后当天是否不再展示、是否复用，以及默认广告 id（{@link #getAdId()}）
 */
public abstract class ExpressAdSlotConfig implements IAdConfig {
    private final String adFlag;
    private final String pageName;
    private final boolean dailyClose;
    private final boolean multiplex;

    /**
     * @param pageName   the statistics page name
     * @param dailyClose whether a closed ad stays closed for the rest of the day
     * @param multiplex  whether views of the slot share one ad manager
     */
    protected ExpressAdSlotConfig(String adFlag, String pageName, boolean dailyClose, boolean multiplex) {
        this.adFlag = adFlag;
        this.pageName = pageName;
        this.dailyClose = dailyClose;
        this.multiplex = multiplex;
    }

    @Override
    public String getAdFlag() {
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
        return dailyClose;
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
        return pageName;
    }

    @Override
    public String getStatisticsPosition() {
        return adFlag;
    }
}
