package app.promotion.launch;

import android.content.Context;

import app.prefs.SharedPrefsAccessor;
import app.util.AppPackageUtils;
import statistics.EventBuilder;
import statistics.StatisticsService;

/**
 * 厂商预装推广渠道的拉起：每个渠道首次拉起时上报一次激活
 */
public class PromoLauncher {

    private static final String KEY_PREFIX = "promo_launched_";

    public static void launch(Context context) {
        String channel = AppPackageUtils.getChannel(context);
        String key = KEY_PREFIX + channel;
        if (SharedPrefsAccessor.getInstance().getBoolean(key, false)) {
            return;
        }
        SharedPrefsAccessor.getInstance().saveBoolean(key, true);
        StatisticsService.send(new EventBuilder()
                .setType("promotion")
                .setAction("launch")
                .setLabel(channel));
    }
}
