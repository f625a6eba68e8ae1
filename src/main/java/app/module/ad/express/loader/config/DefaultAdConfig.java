package app.module.ad.express.loader.config;

import app.ads.core.AdConfigFactory;

import com.zalrevio.midware.ad.express.config.IAdConfig;

/**
 * 退出弹窗中的信息流广告位：应用广告配置中的 id 为默认广告 id，广告位标识为统计位置，可关闭
 */
public class DefaultAdConfig implements IAdConfig {

    private static final String AD_FLAG = "expressAdQuitDialog";

    @Override
    public String getAdFlag() {
        return AD_FLAG;
    }

    @Override
    public String getAdId() {
        return AdConfigFactory.getInstance().getExpressAdQuitDialog();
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
        return false;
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
        return "quitDialog";
    }

    @Override
    public String getStatisticsPosition() {
        return AD_FLAG;
    }
}
