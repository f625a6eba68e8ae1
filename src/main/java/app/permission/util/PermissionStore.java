package app.permission.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.statistic2345.IWlbClient;
import com.statistic2345.WlbStatistic;

import java.util.List;

/**
 * 记录权限的申请、授权、拒绝情况（次数与最近时间存于本地），开启统计时同时上报事件
 */
public class PermissionStore {

    private static final String PREF_NAME = "epermission_store";

    /** 是否进行统计埋点，由 EPermission.setStatistic 设置 */
    public static boolean statisticEnabled;

    private static void record(Context context, String action, String permission) {
        if (context == null || TextUtils.isEmpty(action)) {
            return;
        }
        String key = TextUtils.isEmpty(permission) ? action : action + "#" + permission;
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        sp.edit().putInt(key, sp.getInt(key, 0) + 1)
                .putLong(key + "#time", System.currentTimeMillis())
                .apply();
        DebugLogger.log("PermissionStore:" + key);
        if (statisticEnabled) {
            IWlbClient client = WlbStatistic.getAppClient(context);
            if (client != null) {
                client.onEvent("epermission#" + key);
            }
        }
    }

    private static void recordAll(Context context, String action, List<String> permissions) {
        if (permissions == null) {
            return;
        }
        for (String permission : permissions) {
            record(context, action, permission);
        }
    }

    public static void recordRequest(Context context, String permission) {
        record(context, "request", permission);
    }

    public static void recordGranted(Context context, String permission) {
        record(context, "granted", permission);
    }

    public static void recordDenied(Context context, String permission) {
        record(context, "denied", permission);
    }

    public static void recordDeniedForever(Context context, String permission) {
        record(context, "denied_forever", permission);
    }

    public static void saveRequested(Context context, List<String> permissions) {
        recordAll(context, "requested", permissions);
    }

    public static void saveGranted(Context context, List<String> permissions) {
        recordAll(context, "granted", permissions);
    }

    public static void saveDenied(Context context, List<String> permissions) {
        recordAll(context, "denied", permissions);
    }

    public static void markGranted(Context context, List<String> permissions) {
        recordAll(context, "setting_granted", permissions);
    }

    public static void markDenied(Context context, List<String> permissions) {
        recordAll(context, "setting_denied", permissions);
    }

    /**
     * 授权后清除这些权限的拒绝记录
     */
    public static void clearDenied(Context context, List<String> permissions) {
        if (context == null || permissions == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        for (String permission : permissions) {
            for (String action : new String[]{"denied", "denied_forever"}) {
                editor.remove(action + "#" + permission).remove(action + "#" + permission + "#time");
            }
        }
        editor.apply();
    }

    public static void onNotificationCheck(Context context) {
        record(context, "notification_check", null);
    }

    public static void onNotificationEnabled(Context context) {
        record(context, "notification_enabled", null);
    }

    public static void onNotificationDisabled(Context context) {
        record(context, "notification_disabled", null);
    }

    public static void onNotificationRequest(Context context) {
        record(context, "notification_request", null);
    }

    public static void onNotificationGranted(Context context) {
        record(context, "notification_granted", null);
    }

    public static void onNotificationDenied(Context context) {
        record(context, "notification_denied", null);
    }

    public static void onListenerCheck(Context context) {
        record(context, "listener_check", null);
    }

    public static void onListenerEnabled(Context context) {
        record(context, "listener_enabled", null);
    }

    public static void onListenerDisabled(Context context) {
        record(context, "listener_disabled", null);
    }

    public static void onListenerRequest(Context context) {
        record(context, "listener_request", null);
    }

    public static void onListenerGranted(Context context) {
        record(context, "listener_granted", null);
    }

    public static void onListenerDenied(Context context) {
        record(context, "listener_denied", null);
    }
}
