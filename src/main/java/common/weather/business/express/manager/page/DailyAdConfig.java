package common.weather.business.express.manager.page;

import app.ads.core.AdConfigFactory;

import com.zalrevio.midware.ad.express.config.IAdConfig;

/**
 * The feed ad below the life index module on a day's detail page. Like the home page slots it can
 * be closed for the rest of the day and is not shared between views.
 *
 * The slot name follows the daily page's naming ("expressAdDailyBelow24Hours"); its default id is the
 * daily page's id in the app's ad config, which the ad cloud's id for the slot overrides.
 */
public class DailyAdConfig implements IAdConfig {

    public static final String AD_FLAG = "expressAdDailyBelowLivingIndex";

    @Override
    public String getAdFlag() {
        return AD_FLAG;
    }

    @Override
    public String getAdId() {
        return AdConfigFactory.getInstance().getExpressAdDaily();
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
        return "dailyPage";
    }

    @Override
    public String getStatisticsPosition() {
        return AD_FLAG;
    }
}
