/*
 * Stores the time an ad position was last closed in shared preferences and reports whether that
 * close happened on the current calendar day.
 */
package app.config;

import app.prefs.SharedPrefsAccessor;
import app.resources.DateUtil;

import android.text.TextUtils;

/**
 * 广告关闭记录
 */
public class AdCloseStore {

    /**
     * 判断当天是否关闭过广告
     */
    public static boolean isClosedRecently(String adPosition) {
        // An empty position never counts as closed, and recordClose stores nothing for it.
        if (TextUtils.isEmpty(adPosition)) {
            return false;
        }
        long lastClosedTime = SharedPrefsAccessor.getInstance().getLong("ad_close_timestamp_prefix_" + adPosition);
        // Compares calendar days as DateUtil.isSameDay defines them, not a 24-hour window.
        return DateUtil.isSameDay(lastClosedTime, System.currentTimeMillis());
    }

    /**
     * 记录关闭
     */
    public static void recordClose(String adPosition) {
        if (!TextUtils.isEmpty(adPosition)) {
            SharedPrefsAccessor.getInstance().saveLong("ad_close_timestamp_prefix_" + adPosition, System.currentTimeMillis());
        }
    }

}
