package com.zalrevio.notification.constant;

import androidx.core.app.NotificationCompat;

/**
 * 推送通知的分组，同组的推送折叠在一条汇总通知下，汇总通知使用分组自己的通知id
 */
public enum CustomNotificationGroup {
    WEATHER(200001, NotificationCompat.PRIORITY_DEFAULT),
    ALERT(200002, NotificationCompat.PRIORITY_HIGH),
    INFORMATION(200003, NotificationCompat.PRIORITY_DEFAULT),
    OTHER(200004, NotificationCompat.PRIORITY_DEFAULT);

    private final int notificationId;
    private final int priority;

    CustomNotificationGroup(int notificationId, int priority) {
        this.notificationId = notificationId;
        this.priority = priority;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public int getPriority() {
        return priority;
    }
}
