package app.notify;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import app.util.AppContext;

/**
 * 通知渠道和渠道分组的创建、删除与查询（Android O 以上才有渠道）
 */
public class ChannelUtils {

    private static NotificationManager getManager(Context context) {
        if (context == null) {
            return null;
        }
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static boolean createChannel(NotificationChannel channel) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true;
        }
        NotificationManager manager = getManager(AppContext.getContext());
        if (manager == null || channel == null) {
            return false;
        }
        manager.createNotificationChannel(channel);
        return manager.getNotificationChannel(channel.getId()) != null;
    }

    public static boolean createChannelGroup(NotificationChannelGroup group) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true;
        }
        NotificationManager manager = getManager(AppContext.getContext());
        if (manager == null || group == null) {
            return false;
        }
        manager.createNotificationChannelGroup(group);
        return true;
    }

    public static void deleteChannel(String channelId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = getManager(AppContext.getContext());
        if (manager != null && channelId != null) {
            manager.deleteNotificationChannel(channelId);
        }
    }

    public static void deleteChannelGroup(String groupId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = getManager(AppContext.getContext());
        if (manager != null && groupId != null) {
            manager.deleteNotificationChannelGroup(groupId);
        }
    }

    public static boolean isChannelExists(String channelId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true;
        }
        NotificationManager manager = getManager(AppContext.getContext());
        return manager != null && channelId != null && manager.getNotificationChannel(channelId) != null;
    }

    /**
     * 渠道存在且未被用户关闭（重要性不为NONE）
     */
    public static boolean isChannelEnabled(Context context, String channelId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true;
        }
        NotificationManager manager = getManager(context);
        if (manager == null || channelId == null) {
            return false;
        }
        NotificationChannel channel = manager.getNotificationChannel(channelId);
        return channel != null && channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
    }
}
