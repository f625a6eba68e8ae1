package com.zalrevio.notification.creator;

import android.app.Notification;

import com.zalrevio.data.remote.model.weather.compat.AreaWeatherInfo;

/**
 * 按天气数据创建一条通知
 */
public interface NotificationCreator {
    Notification createNotification(AreaWeatherInfo notifyData, int notificationId);
}
