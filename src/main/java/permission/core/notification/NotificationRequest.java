/*
 * Checks whether the app may post notifications and drives a NotificationTask for it. isEnabled
 * chooses the check by API level and records the check and its outcome in PermissionStore. verify
 * repeats it to call the callback, start creates a task, attaches the callback and runs
 * checkAndRun, and openSettings opens the app's notification settings or its details page.
 */
package permission.core.notification;

import app.permission.base.PermissionChecker;
import app.permission.callback.PermissionCallback;
import app.permission.util.AppOpsChecker;
import app.permission.util.PermissionStore;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

/**
 * 通知权限请求器
 */
public class NotificationRequest extends PermissionChecker<NotificationTask> {

    public NotificationRequest(Context context) {
        super(context);

    }

    /**
     * 验证通知权限是否可用
     */
    @Override
    public boolean isEnabled() {
        PermissionStore.onNotificationCheck(context);
        boolean isEnable;
        // From API 24 NotificationManager is asked, and a null context or missing service gives
        // false. API 19 to 23 asks AppOpsChecker with the op name, and below 19 notifications
        // count as enabled.
        if (Build.VERSION.SDK_INT >= 24) {
            NotificationManager notificationManager = context == null ? null
                    : (NotificationManager) context
                            .getSystemService(Context.NOTIFICATION_SERVICE);
            isEnable = notificationManager != null && notificationManager.areNotificationsEnabled();

        } else if (Build.VERSION.SDK_INT >= 19) {
            isEnable = AppOpsChecker.checkOp(context, "OP_POST_NOTIFICATION");
        } else {
            isEnable = true;
        }
        if (isEnable) {
            PermissionStore.onNotificationEnabled(context);
        } else {
            PermissionStore.onNotificationDisabled(context);
        }
        return isEnable;
    }

    @Override
    public void verify(PermissionCallback callback) {
        if (callback == null) {
            return;
        }

        /**
         * 允许则通知允许
         * 反之通知拒绝
         */
        if (isEnabled()) {
            // If recording the grant or onGranted throws, the callback is told denied instead, so
            // both calls can reach it.
            try {
                PermissionStore.onNotificationGranted(context);
                callback.onGranted();
            } catch (Exception ignored) {
                callback.onDenied();
            }
        } else {
            PermissionStore.onNotificationDenied(context);
            callback.onDenied();
        }
    }

    @Override
    public NotificationTask start(PermissionCallback callback) {
        NotificationTask notificationTask = new NotificationTask(this);
        notificationTask.setCallback(callback);
        notificationTask.checkAndRun();
        return notificationTask;
    }

    @Override
    public void openSettings(Activity activity, int requestCode) {
        // A null activity or a negative request code opens nothing. Exceptions from starting
        // either screen are ignored.
        if (activity == null || requestCode < 0) {
            return;
        }
        try {
            // From API 26 the app notification screen is targeted through the package extra.
            // Earlier versions fall back to the app details page, which is addressed by a package
            // URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
                activity.startActivityForResult(intent, requestCode);
            } else {
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivityForResult(intent, requestCode);
            }
        } catch (Exception e) {

        }
    }
}
