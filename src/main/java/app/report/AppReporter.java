/*
 * Sends ANR and crash reports through the main client obtained from ClientManager, under the keys
 * "app_anr" and "app". Crash reports are limited to one per minute using a timestamp kept in
 * UsagePrefs. A crash that passes the check is stored locally, reported and flushed at once.
 */
package app.report;

import analytics.tracking.UsagePrefs;
import app.client.dispatch.ClientManager;
import app.common.info.TagLogger;

import android.content.Context;
import android.text.TextUtils;

import com.galdetix.bigdatalog.log2345.ILog2345Client;
import com.galdetix.bigdatalog.log2345.internal.client.ability.IClientImpl;

import java.util.concurrent.TimeUnit;

public class AppReporter {
    private static final String TAG = "AppReporter";
    private static final String KEY_CRASH_REPORT_TIME = "crash_report_time";

    private static final String KEY_APP_CRASH = "app";
    private static final String KEY_APP_ANR = "app_anr";

    private static long getLastCrashReportTime(Context context) {
        return UsagePrefs.getPrefs(context).getLong(KEY_CRASH_REPORT_TIME, 0L);
    }

    public static void reportAnr(Context context, String info) {
        if (context == null || TextUtils.isEmpty(info)) {
            return;
        }
        TagLogger.getLogger(TAG).warn("reportANR: %s", info);
        ILog2345Client client = ClientManager.getMainClient(context);
        if (client != null) {
            client.reportError(KEY_APP_ANR, info);
        }
        // The ANR table is cleared even when no client was available to send the report.
        LogDatabase.deleteLogTable(context, LogDatabase.APP_LOG_ANR_TABLE);
    }

    public static void reportCrash(
            Context context,
            Throwable exception
    ) {
        if (context == null || exception == null) {
            return;
        }
        IClientImpl client = ClientManager.getMainClient(context);
        if (client == null) {
            return;
        }
        long lastReportTime = getLastCrashReportTime(context);
        long currentTime = System.currentTimeMillis();
        // Math.abs also blocks a stored time that lies ahead of the clock; e.g. reports 45,000 ms
        // apart fall under 60,000 and the second is dropped.
        if (Math.abs(currentTime - lastReportTime) < TimeUnit.MINUTES.toMillis(1)) {
            TagLogger.getLogger(TAG).warn("距离上次异常未超过一分钟，不上报");
            return;
        }
        // The timestamp is written before reporting, so another crash raised while this one is
        // being sent falls inside the one-minute window.
        saveCrashReportTime(context, currentTime);
        LogDatabase.saveCrashLog(context, exception);
        client.reportError(KEY_APP_CRASH, exception);
        // Sending right away means this report does not wait for the client's usual batching.
        client.flushAndSendNow();
    }

    private static void saveCrashReportTime(Context context, long time) {
        UsagePrefs.getPrefs(context).putLong(KEY_CRASH_REPORT_TIME, time);
    }
}
