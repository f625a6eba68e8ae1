package analytics.tracking;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import app.client.dispatch.ClientManager;
import app.event.AggregatedEvent;

import com.galdetix.bigdatalog.log2345.internal.client.ability.IClientImpl;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 使用时段统计：累计使用天数，并在页面离开前台时把这一段的使用时长作为聚合事件交给主客户端
 */
public class AppSessionTracker {

    private static final String KEY_LAST_USED_DAY = "last_used_day";
    private static final String EVENT_APP_USE = "app_use_duration";

    private static long resumedAt;

    public static synchronized void onActivityResume(Activity activity) {
        if (activity == null) {
            return;
        }
        resumedAt = SystemClock.elapsedRealtime();
        countUsedDay(activity.getApplicationContext());
    }

    public static synchronized void onActivityPause(Activity activity) {
        if (activity == null || resumedAt <= 0) {
            return;
        }
        long duration = SystemClock.elapsedRealtime() - resumedAt;
        resumedAt = 0;
        IClientImpl client = ClientManager.getMainClient(activity.getApplicationContext());
        if (client == null || duration <= 0) {
            return;
        }
        AggregatedEvent event = AggregatedEvent.create(EVENT_APP_USE, duration, 1,
                client.getChannel(""), client.getVersionName(""));
        if (event != null) {
            client.addEvent(event);
        }
    }

    /**
     * 每天第一次使用时，累计使用天数加一
     */
    private static void countUsedDay(Context context) {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        String lastDay = UsagePrefs.getPrefs(context).getString(KEY_LAST_USED_DAY, "");
        if (!TextUtils.equals(today, lastDay)) {
            UsagePrefs.getPrefs(context).putString(KEY_LAST_USED_DAY, today);
            UsagePrefs.setUsedDaysCount(context, UsagePrefs.getUsedDaysCount(context) + 1);
        }
    }
}
