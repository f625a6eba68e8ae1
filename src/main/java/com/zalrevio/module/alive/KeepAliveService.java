/*
 * Starts a foreground service that only shows the resident notification, after a chain of gates in
 * start: a non-null context, an Android version check, the keep-alive config switch, the resident
 * notification setting, the existence of the resident channel and a non-null notification. start
 * stores that notification in the static field, and onCreate later hands it to startForeground, so
 * start has to run before the system creates the service.
 */
package com.zalrevio.module.alive;

import app.config.AppConfigManager;
import app.notify.ChannelUtils;
import app.notify.ResidentNotificationHelper;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

import com.melvinex.core.utils.Trace;
import com.zalrevio.notification.constant.CustomNotificationChannel;

public class KeepAliveService extends Service {

    /**
     * Each failed gate logs and returns without starting anything, and any throwable from the
     * start call is printed and swallowed.
     */
    public static void start(Context context, boolean ignoreServiceException) {
        if (context == null) {
            Trace.error(TAG, "start suspend，context is null");
            return;
        }

        // With ignoreServiceException true, Android 8.0 and 8.1 (API 26 and 27) never start the
        // service.
        if (ignoreServiceException && (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1)) {
            Trace.info(TAG, "start suspend，limit the version");
            return;
        }

        if (!AppConfigManager.getInstance().getAppConfig().isKeepAliveSwitch()) {
            Trace.info(TAG, "start suspend，keep alive switch is close");
            return;
        }

        if (!ResidentNotificationHelper.isResidentEnabled()) {
            Trace.info(TAG, "start suspend，resident notification is not enable");
            return;
        }

        if (!ChannelUtils.isChannelExists(CustomNotificationChannel.RESIDENT.getId())) {
            Trace.info(TAG, "start suspend，channel isn't exists");
            return;
        }

        notification = ResidentNotificationHelper.getResidentNotification();
        if (notification == null) {
            return;
        }

        try {
            // startForegroundService obliges the service to call startForeground soon after it
            // starts, which onCreate does.
            ContextCompat.startForegroundService(context, new Intent(context, KeepAliveService.class));
            Trace.info(TAG, "try start");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Trace.info(TAG, "service create");
        try {
            // Uses the notification saved by start under the fixed id 100000; a failure is logged
            // rather than thrown.
            startForeground(100000, notification);
        } catch (Exception e) {
            e.printStackTrace();
            Trace.error(TAG, "startForeground error:" + e.getMessage());
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private static Notification notification;
    private static final String TAG = KeepAliveService.class.getSimpleName();
}
