package app.module.ad.express.loader.config;

import app.ads.core.AdConfigFactory;
import app.weather.cloud.express.manager.config.ExpressAdSlotConfig;

/**
 * 退出弹窗中的信息流广告位：应用广告配置中的 id 为默认广告 id，广告位标识为统计位置，可关闭
 */
public class DefaultAdConfig extends ExpressAdSlotConfig {

    private static final String AD_FLAG = "expressAdQuitDialog";

    public DefaultAdConfig() {
        super(AD_FLAG, "quitDialog", false, false);
    }

    @Override
    public String getAdId() {
        return AdConfigFactory.getInstance().getExpressAdQuitDialog();
    }
}
