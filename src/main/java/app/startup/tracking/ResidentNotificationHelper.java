/*
 * Reports the state of the resident notification, but only when its setting is on. It sends
 * "open", and on the first report also "add", for module "cztzl". It then repeats those events
 * with result SUCCESS when notifications and the resident channel are both enabled. A stored flag
 * records whether the "add" event is still owed.
 */
package app.startup.tracking;

import statistics.EventBuilder;
import statistics.StatisticsService;

import app.notify.ChannelUtils;
import app.notify.NotificationSupport;
import app.prefs.SharedPrefsAccessor;
import app.util.AppContext;

import com.zalrevio.notification.constant.CustomNotificationChannel;

/**
 * 常驻通知打开，新增逻辑和结果上报
 */
public class ResidentNotificationHelper {

    /**
     * The flag defaults to true, so the first report after install counts as newly added.
     */
    private static final String RESIDENT_ADD_KEY = "resident_notification_add_key";

    /**
     * 上报常驻通知结果
     */
    public static void reportResidentNotificationState() {
        if (!app.notify.ResidentNotificationHelper.isResidentSettingOn()) {
            return;
        }
        // 是否新增开启常驻通知
        boolean isResidentNotificationAdd = SharedPrefsAccessor.getInstance().getBoolean(RESIDENT_ADD_KEY, true);

        if (isResidentNotificationAdd) {
            StatisticsService.send(new EventBuilder().setAction("add").setModule("cztzl"));
        }
        StatisticsService.send(new EventBuilder().setAction("open").setModule("cztzl"));

        // Example: on a first report with the resident channel disabled, add and open are sent
        // without SUCCESS. The flag is still cleared below, so a later report will never send a
        // SUCCESS add.
        if (NotificationSupport.areNotificationsEnabled()
                && ChannelUtils.isChannelEnabled(AppContext.getContext(), CustomNotificationChannel.RESIDENT.getId())) {
            if (isResidentNotificationAdd) {
                StatisticsService.send(new EventBuilder().setAction("add").setModule("cztzl").setResult("SUCCESS"));
            }
            StatisticsService.send(new EventBuilder().setAction("open").setModule("cztzl").setResult("SUCCESS"));
        }

        // The flag is cleared only after every event for this call has been sent.
        if (isResidentNotificationAdd) {
            SharedPrefsAccessor.getInstance().saveBoolean(RESIDENT_ADD_KEY, false);
        }
    }
}
