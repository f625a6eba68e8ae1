/*
 * Sends log records built by WlbLogBuilder to a statistics client at error or info level. Nothing
 * is sent or queued until the user has agreed to the policy; the first send after that configures
 * BigDataConfig and creates the client through StatisticManager. Logs arriving while the client is
 * still null are queued in pendingLogs and replayed once initClient obtains a client, each replay
 * marked as a retry so that a second failure is logged and dropped instead of queued again.
 */
package app.log;

import app.ads.bigdatalog.BigDataConfig;
import app.ads.bigdatalog.StatisticManager;
import app.base.BaseApplication;
import app.util.AppPackageUtils;

import android.app.Application;
import android.util.Log;

import androidx.annotation.IntRange;

import com.melvinex.core.utils.Trace;
import com.galdetix.bigdatalog.log2345.ILog2345Client;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Pair;

public class WlbLogger {
    private static final String TAG = "WlbLogger";
    private static ILog2345Client client;
    /**
     * Queue of (json, level) pairs created on first need; being copy-on-write, iteration in
     * flushPending works on a snapshot.
     */
    private static CopyOnWriteArrayList<Pair<String, Integer>> pendingLogs;

    private WlbLogger() {
    }

    public static void logError(WlbLogBuilder builder) {
        if (builder != null) {
            send(builder.toJsonString(), Log.ERROR, false);
        }
    }

    public static void logError(String type, String message) {
        logError(WlbLogBuilder.create(type, message));
    }

    public static void logInfo(WlbLogBuilder builder) {
        if (builder != null) {
            send(builder.toJsonString(), Log.INFO, false);
        }
    }

    public static void logInfo(String type, String message) {
        logInfo(WlbLogBuilder.create(type, message));
    }

    /**
     * level is an android.util.Log priority from 2 (VERBOSE) to 6 (ERROR); the public methods pass
     * only ERROR or INFO.
     */
    private static void send(String log, @IntRange(from = 2, to = 6) int level, boolean isRetry) {
        try {
            if (BaseApplication.getInstance().getModuleBridge().isAgreePolicy()) {
                // initClient does work only while client is null, so once a client exists this is
                // just a check.
                initClient(BaseApplication.getApplication());
                if (client != null) {
                    Trace.info(TAG, "send success，isRetry：" + isRetry + "，log:" + log);
                    client.onLogEvent(log, level);
                } else if (isRetry) {
                    Trace.error(TAG, "send fail，isRetry：true，log:" + log);
                } else {
                    // Client not ready yet: keep the log until initialization flushes it
                    if (pendingLogs == null) {
                        pendingLogs = new CopyOnWriteArrayList<>();
                    }
                    // Raw Pair; the level is boxed to Integer, which flushPending casts and
                    // unboxes.
                    pendingLogs.add(new Pair(log, level));
                    Trace.error(TAG, "send fail，isRetry：true，save，log:" + log);
                }
            }
        } catch (Throwable e) {
            // Any Throwable, including one from initClient, is swallowed so logging never
            // propagates an error to the caller.
            e.printStackTrace();
        }
    }

    /**
     * All BigDataConfig settings are made before StatisticManager.initialize and getClient; the
     * app's channel is reused as session id, secret key and product id. If getClient returns null,
     * the next send repeats the whole setup.
     */
    private static void initClient(Application application) {
        if (client == null) {
            BigDataConfig.setAppKey(AppPackageUtils.getMetaDataValue(application, "WLB_APPKEY"));
            BigDataConfig.setChannel(AppPackageUtils.getMetaDataValue(application, "WLB_PROJECT_NAME"));
            Trace.info(TAG, "init appKey: " + BigDataConfig.getAppKey() + ", projectName: " + BigDataConfig.getChannel());
            String channelNumber = AppPackageUtils.getChannel(application);
            BigDataConfig.setSessionId(channelNumber);
            BigDataConfig.setSecretKey(channelNumber);
            BigDataConfig.setProductId(channelNumber);
            BigDataConfig.setRealtimeEnabled(true);
            BigDataConfig.setUploadEnabled(BaseApplication.getInstance().isDebugMode());
            BigDataConfig.setPartnerId("tqw_logs");
            BigDataConfig.setLogLevel(4);
            BigDataConfig.setAutoStart(true);
            BigDataConfig.setCrashReportEnabled(false);
            StatisticManager.initialize(application);
            client = StatisticManager.getClient(application);
            // Runs inside initClient, itself called from send; the nested sends find client set
            // and forward directly.
            flushPending();
        }
    }

    public static void flushPending() {
        // Does nothing unless logs are queued and a client exists. Each entry goes back through
        // send with isRetry true, so it is checked against the policy again and, with no client,
        // is logged as failed rather than requeued; the list is cleared afterwards either way.
        if (pendingLogs != null && !pendingLogs.isEmpty() && client != null) {
            Iterator it = pendingLogs.iterator();
            while (it.hasNext()) {
                Pair pair = (Pair) it.next();
                send((String) pair.getFirst(), ((Integer) pair.getSecond()).intValue(), true);
            }
            pendingLogs.clear();
        }
    }
}
