package analytics.tracking;

import android.content.Context;

import com.galdetix.bigdatalog.log2345.util.sp.IPrefAccessor;

import log2345.util.prefs.PrefAccessorFactory;

/**
 * 日志 SDK 的设备级存储（标识、渠道、使用天数等）
 */
public class UsagePrefs {

    private static final String PREF_NAME = "log2345_usage";
    private static final String KEY_USED_DAYS = "used_days_count";

    public static IPrefAccessor getPrefs(Context context) {
        return PrefAccessorFactory.getAccessor(context, PREF_NAME);
    }

    /**
     * 累计使用天数
     */
    public static int getUsedDaysCount(Context context) {
        return getPrefs(context).getInt(KEY_USED_DAYS, 0);
    }

    public static void setUsedDaysCount(Context context, int count) {
        getPrefs(context).putInt(KEY_USED_DAYS, count);
    }
}
