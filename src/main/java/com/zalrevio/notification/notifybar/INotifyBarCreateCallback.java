package com.zalrevio.notification.notifybar;

import android.app.Notification;

/**
 * 常驻通知栏视图创建完成的回调
 */
public interface INotifyBarCreateCallback {
    void onCreateViewSuccess(Notification notification);
}
