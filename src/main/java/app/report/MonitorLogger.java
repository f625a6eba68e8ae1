package app.report;

import android.util.Log;

/**
 * 曝光监测 SDK 的关键节点日志
 */
public class MonitorLogger {

    public static void logEvent(String category, String tag, String key, String msg) {
        Log.i(category, tag + " | " + key + " | " + msg);
    }

    public static void logDetailedEvent(String tag, String key, String msg, String code, String extras) {
        Log.i("KeyMonitor", tag + " | " + key + " | " + msg + " | code=" + code + " | " + extras);
    }
}
