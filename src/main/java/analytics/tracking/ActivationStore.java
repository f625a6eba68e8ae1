package analytics.tracking;

import android.content.Context;
import android.text.TextUtils;

import app.log.response.ConfigResponse;

import com.galdetix.bigdatalog.log2345.util.sp.IPrefAccessor;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 激活与启动上报的状态：激活按设备标识（旧版按 IMSI）记录，上报成功次数达到激活上限即视为已激活；
 * 当天有过成功上报即视为已启动
 */
public class ActivationStore {

    private static final String KEY_ACTIVATION_PREFIX = "activation_";
    private static final String KEY_ACTIVATED = "activated";
    private static final String KEY_REPORT_COUNT = "activation_report_count";
    private static final String KEY_LAST_REPORT_DAY = "last_report_day";
    private static final String KEY_NETWORK_DURATION = "limit_network_duration";
    private static final String KEY_APP_DURATION = "limit_app_duration";
    private static final String KEY_NAI_SECONDS = "limit_nai_seconds";

    /** 成功上报多少次后视为已激活 */
    private static int activationLimit = 1;
    /** 宿主设置的日志上报上限 */
    private static int logLimit;

    public static void setActivationLimit(int limit) {
        if (limit > 0) {
            activationLimit = limit;
        }
    }

    public static void setLogLimit(int limit) {
        logLimit = limit;
    }

    private static IPrefAccessor prefs(Context context) {
        return UsagePrefs.getPrefs(context);
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }

    public static boolean isActivated(Context context) {
        return context != null && prefs(context).getBoolean(KEY_ACTIVATED, false);
    }

    public static boolean isStarted(Context context) {
        return context != null && TextUtils.equals(today(), prefs(context).getString(KEY_LAST_REPORT_DAY, ""));
    }

    /**
     * 事件上报成功后记录：计数、当天已启动，以及服务端下发的上报限制
     */
    public static void storeActivation(Context context, ConfigResponse response) {
        if (context == null || response == null || !response.isStatus()) {
            return;
        }
        IPrefAccessor prefs = prefs(context);
        int count = prefs.getInt(KEY_REPORT_COUNT, 0) + 1;
        prefs.putInt(KEY_REPORT_COUNT, count);
        prefs.putString(KEY_LAST_REPORT_DAY, today());
        if (count >= activationLimit) {
            prefs.putBoolean(KEY_ACTIVATED, true);
        }
        ConfigResponse.NetworkLimit limit = response.getData();
        if (limit != null && limit.isValid()) {
            prefs.putInt(KEY_NETWORK_DURATION, limit.getNetworkDuration());
            prefs.putInt(KEY_APP_DURATION, limit.getAppDuration());
            prefs.putInt(KEY_NAI_SECONDS, limit.getNaiSeconds());
        }
    }

    public static ActivationInfo loadInfo(Context context, String imsi) {
        ActivationInfo info = new ActivationInfo();
        info.imsi = imsi;
        if (context != null) {
            info.activeFlag = prefs(context).getBoolean(KEY_ACTIVATION_PREFIX + imsi, false);
        }
        return info;
    }

    public static void saveInfo(Context context, ActivationInfo info) {
        if (context == null || info == null) {
            return;
        }
        IPrefAccessor prefs = prefs(context);
        prefs.putBoolean(KEY_ACTIVATION_PREFIX + info.imsi, info.activeFlag);
        if (info.activeFlag) {
            prefs.putBoolean(KEY_ACTIVATED, true);
        }
    }

    /**
     * 某个 SIM（IMSI）下的激活状态
     */
    public static class ActivationInfo {
        public String imsi;
        public boolean activeFlag;
    }
}
