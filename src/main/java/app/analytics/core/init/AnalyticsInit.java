package app.analytics.core.init;

import app.ads.bigdatalog.StatisticManager;
import app.base.BaseApplication;

import android.app.Application;
import android.content.Context;

/**
 * Starts the big-data log (log2345) at app start. Before the privacy policy is agreed nothing is
 * started; the log then starts with the first log sent after consent (WlbLogger).
 */
public class AnalyticsInit {

    public static void init(Context context) {
        if (context == null || !BaseApplication.getInstance().getModuleBridge().isAgreePolicy()) {
            return;
        }
        StatisticManager.initialize((Application) context.getApplicationContext());
    }
}
