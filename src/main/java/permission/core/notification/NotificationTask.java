/*
 * Notification task whose request step records the request in PermissionStore, then asks the
 * checker to open the notification settings with REQUEST_CODE.
 */
package permission.core.notification;

import app.permission.base.PermissionTask;
import app.permission.util.PermissionStore;

import android.app.Activity;

/**
 * 通知权限任务
 */
public class NotificationTask extends PermissionTask<NotificationRequest> {

    public NotificationTask(NotificationRequest checker) {
        super(checker);
    }

    @Override
    public void requestPermission(Activity activity) {
        PermissionStore.onNotificationRequest(context);
        checker.openSettings(activity, REQUEST_CODE);
    }
}
