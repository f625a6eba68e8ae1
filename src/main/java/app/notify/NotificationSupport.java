package app.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import app.util.AppContext;

import com.zalrevio.notification.constant.CustomNotificationChannel;

/**
 * 通知的展示、取消和系统通知权限查询
 */
public class NotificationSupport {

    /**
     * 系统设置中本应用的通知是否打开
     */
    public static boolean areNotificationsEnabled() {
        return NotificationManagerCompat.from(AppContext.getContext()).areNotificationsEnabled();
    }

    /**
     * 常驻通知能否展示：应用通知打开且常驻渠道未被关闭
     */
    public static boolean isSupported() {
        return areNotificationsEnabled()
                && ChannelUtils.isChannelEnabled(AppContext.getContext(), CustomNotificationChannel.RESIDENT.getId());
    }

    public static void show(Notification notification, int notificationId) {
        if (notification == null || !areNotificationsEnabled()) {
            return;
        }
        NotificationManagerCompat.from(AppContext.getContext()).notify(notificationId, notification);
    }

    /**
     * 系统通知服务，用于查询和替换已展示的通知
     */
    public static NotificationManager getNotificationManager() {
        return (NotificationManager) AppContext.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static void cancel(int notificationId) {
        NotificationManagerCompat.from(AppContext.getContext()).cancel(notificationId);
    }
}
