/*
 * Creates the app's notification channel group and channels and records each successful creation
 * as a boolean preference flag, so later calls skip ids already created. createChannels sets those
 * flags and resolveChannelId reads them to pick the channel for a notification, falling back to
 * the OTHER channel. deleteLegacyChannel removes one hard-coded old channel a single time and
 * clears its created flag. reportChannelStatus sends statistics for the master notification switch
 * and for each enabled channel.
 */
package push.notification.handler;

import statistics.EventBuilder;
import statistics.StatisticsService;
import app.prefs.SharedPrefsAccessor;
import app.util.AppContext;
import app.notify.ChannelUtils;
import app.notify.NotificationSupport;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.melvinex.core.utils.Trace;
import com.zalrevio.notification.constant.CustomNotificationChannel;
import com.zalrevio.notification.constant.CustomNotificationChannelGroup;

import java.util.Arrays;
import java.util.List;

/**
 * <h>功能：</h>
 * 1、渠道管理类
 */
public class NotificationChannelManager {
    private static final String TAG = "NotificationChannelManager";

    private static volatile NotificationChannelManager instance;

    private NotificationChannelManager() {
    }

    private void saveChannelCreated(String channelId) {
        // The key is the prefix plus the id, e.g. id "abc" gives
        // "notification_channel_created_abc"; the group id uses the same prefix, so groups and
        // channels share one key namespace.
        String key = "notification_channel_created_" + channelId;
        SharedPrefsAccessor.getInstance().saveBoolean(key, true);
    }


    private boolean isChannelCreated(String channelId) {
        String key = "notification_channel_created_" + channelId;
        return SharedPrefsAccessor.getInstance().getBoolean(key, false);
    }

    public static NotificationChannelManager getInstance() {
        if (instance == null) {
            synchronized (NotificationChannelManager.class) {
                if (instance == null) {
                    instance = new NotificationChannelManager();
                }
            }
        }
        return instance;
    }


    /**
     * The same fixed list drives both creation and status reporting; a new fixed-size list is
     * built on each call.
     */
    private List<CustomNotificationChannel> getChannels() {
        return Arrays.asList(CustomNotificationChannel.RESIDENT,
                CustomNotificationChannel.WEATHER_ALERT,
                CustomNotificationChannel.WEATHER_INFORMATION,
                CustomNotificationChannel.OTHER,
                CustomNotificationChannel.WEATHER_ALERT_V2,
                CustomNotificationChannel.WEATHER_INFORMATION_V2,
                CustomNotificationChannel.OTHER_V2
        );
    }

    public void createChannels() {
        CustomNotificationChannelGroup group = CustomNotificationChannelGroup.WEATHER;
        String groupId = group.getGroupId();
        // The group is handled before the channels; a failed create stores no flag, so the next
        // call tries again.
        if (isChannelCreated(groupId)) {
            Trace.d(TAG, "channelGroup：" + groupId + " has created");
        } else {
            if (group.create()) {
                saveChannelCreated(groupId);
                Trace.d(TAG, "channelGroup：" + groupId + " create");
            } else {
                Trace.d(TAG, "channelGroup：" + groupId + " create failed");
            }
        }

        List<CustomNotificationChannel> channels = getChannels();
        for (CustomNotificationChannel channel : channels) {
            String channelId = channel.getId();
            // Each channel is checked on its own, so one failure doesn't stop the rest and only
            // the failed ids are retried next time.
            if (isChannelCreated(channelId)) {
                Trace.d(TAG, "channel：" + channelId + " has created");
            } else {
                if (channel.create()) {
                    saveChannelCreated(channelId);
                    Trace.d(TAG, "channel：" + channelId + " create");
                } else {
                    Trace.d(TAG, "channel：" + channelId + " create failed");
                }
            }
        }
    }

    public void deleteLegacyChannel() {
        String oldChannelId = "com.weatherforecastnetba.weather";
        if (isChannelDeleted(oldChannelId)) {
            Trace.d(TAG, "channel：" + oldChannelId + " has deleted");

        } else {
            Trace.d(TAG, "channel：" + oldChannelId + " delete");
            // The deleted flag is stored right after the call whatever its outcome, so this branch
            // runs at most once.
            ChannelUtils.deleteChannel(oldChannelId);
            markChannelDeleted(oldChannelId);
            // Clearing the created flag makes resolveChannelId stop returning the old id and fall
            // back to OTHER.
            removeChannelCreated(oldChannelId);
        }
    }

    private boolean isChannelDeleted(String channelId) {
        String key = "notification_channel_delete_" + channelId;
        return SharedPrefsAccessor.getInstance().getBoolean(key, false);
    }

    private void markChannelDeleted(String channelId) {
        String key = "notification_channel_delete_" + channelId;
        SharedPrefsAccessor.getInstance().saveBoolean(key, true);
    }

    private void removeChannelCreated(String channelId) {
        String key = "notification_channel_created_" + channelId;
        if (SharedPrefsAccessor.getInstance().contains(key)) {
            SharedPrefsAccessor.getInstance().remove(key);
        }
    }

    //resolve notification channel id
    public String resolveChannelId(String originalId) {
        // fallback channel id
        String channelId = CustomNotificationChannel.OTHER.getId();
        // Example: null or empty input gives OTHER's id; "abc" with a created flag gives "abc";
        // "abc" never created, or whose creation failed, gives OTHER's id.
        if (TextUtils.isEmpty(originalId)) {
            Trace.d(TAG, "channelId is empty, use " + channelId);
        } else {
            if (isChannelCreated(originalId)) {
                channelId = originalId;
                Trace.d(TAG, "channelId has created，direct use " + channelId);
            } else {
                Trace.d(TAG, "channelId isn't created， use " + channelId);
            }
        }

        return channelId;
    }

    public void reportChannelStatus(Context context) {
        // Nothing is reported when reporting is disallowed or notifications are off globally; the
        // master switch event is sent before the API level check, so it goes out on every API
        // level.
        if (!AppContext.canReport(context)) {
            return;
        }
        if (!NotificationSupport.areNotificationsEnabled()) {
            return;
        }
        StatisticsService.report(new EventBuilder().setAction("open").setPage("xxtzqx").setLabel("总开关"));
        // Notification channels exist only from Android O (API 26), so the per-channel report is
        // skipped below it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        for (CustomNotificationChannel channel : getChannels()) {
            if (channel == null) {
                continue;
            }
            if (ChannelUtils.isChannelEnabled(context, channel.getId())) {
                StatisticsService.report(new EventBuilder().setAction("open").setPage("xxtzqx").setLabel(channel.getName()));
            }
        }
    }
}
