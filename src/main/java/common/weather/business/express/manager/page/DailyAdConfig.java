package common.weather.business.express.manager.page;

import app.ads.core.AdConfigFactory;
import app.weather.cloud.express.manager.config.ExpressAdSlotConfig;

/**
 * The feed ad below the life index module on a day's detail page. Like the home page slots it can
 * be closed for the rest of the day and is not shared between views.
 *
 * The slot name follows the daily page's naming ("expressAdDaily..."); its default id is the
 * daily page's id in the app's ad config, which the ad cloud's id for the slot overrides.
 */
public class DailyAdConfig extends ExpressAdSlotConfig {

    public static final String AD_FLAG = "expressAdDailyBelowLivingIndex";

    public DailyAdConfig() {
        super(AD_FLAG, "dailyPage", true, false);
    }

    @Override
    public String getAdId() {
        return AdConfigFactory.getInstance().getExpressAdDaily();
    }
}
