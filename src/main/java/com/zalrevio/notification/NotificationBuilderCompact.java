package com.zalrevio.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.zalrevio.notification.constant.CustomNotificationChannel;

/**
 * 通知构建器：在常驻通知渠道上构建通知（Android O以上先确保渠道已创建），设置方法可链式调用
 */
public class NotificationBuilderCompact {

    private final Context context;
    private final NotificationCompat.Builder builder;

    public NotificationBuilderCompact(Context context) {
        this.context = context;
        CustomNotificationChannel.RESIDENT.create();
        builder = new NotificationCompat.Builder(context, CustomNotificationChannel.RESIDENT.getId());
    }

    public NotificationBuilderCompact setOngoing(boolean ongoing) {
        builder.setOngoing(ongoing);
        return this;
    }

    public NotificationBuilderCompact setPriority(int priority) {
        builder.setPriority(priority);
        return this;
    }

    public NotificationBuilderCompact setContent(RemoteViews contentView) {
        builder.setContent(contentView);
        return this;
    }

    public NotificationBuilderCompact setCustomBigContentView(RemoteViews bigContentView) {
        builder.setCustomBigContentView(bigContentView);
        return this;
    }

    public NotificationBuilderCompact setAutoCancel(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
        return this;
    }

    public NotificationBuilderCompact setShowWhen(boolean showWhen) {
        builder.setShowWhen(showWhen);
        return this;
    }

    public NotificationBuilderCompact setWhen(long when) {
        builder.setWhen(when);
        return this;
    }

    public NotificationBuilderCompact setStyle(NotificationCompat.Style style) {
        builder.setStyle(style);
        return this;
    }

    public NotificationBuilderCompact setSmallIcon(int iconRes) {
        builder.setSmallIcon(iconRes);
        return this;
    }

    public NotificationBuilderCompact setLargeIconRes(int iconRes) {
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), iconRes));
        return this;
    }

    public NotificationBuilderCompact setAccentColor(int color) {
        builder.setColor(color);
        return this;
    }

    public NotificationBuilderCompact setContentIntent(PendingIntent intent) {
        builder.setContentIntent(intent);
        return this;
    }

    public NotificationBuilderCompact setDeleteIntent(PendingIntent intent) {
        builder.setDeleteIntent(intent);
        return this;
    }

    public NotificationBuilderCompact setContentTitle(String title) {
        builder.setContentTitle(title);
        return this;
    }

    public NotificationBuilderCompact setContentText(String text) {
        builder.setContentText(text);
        return this;
    }

    public NotificationBuilderCompact setTicker(String ticker) {
        builder.setTicker(ticker);
        return this;
    }

    public NotificationBuilderCompact setProgress(int max, int progress, boolean indeterminate) {
        builder.setProgress(max, progress, indeterminate);
        return this;
    }

    public Notification build() {
        return builder.build();
    }
}
