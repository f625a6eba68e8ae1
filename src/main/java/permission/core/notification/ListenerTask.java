/*
 * Notification-listener task whose request step records the request in PermissionStore and opens
 * the listener settings screen with REQUEST_CODE.
 */
package permission.core.notification;

import app.permission.base.PermissionTask;
import app.permission.util.PermissionStore;

import android.app.Activity;

/**
 * 通知监听器任务
 */
public class ListenerTask extends PermissionTask<ListenerRequest> {

    public ListenerTask(ListenerRequest checker) {
        super(checker);
    }

    @Override
    public void requestPermission(Activity activity) {
        PermissionStore.onListenerRequest(context);
        checker.openSettings(activity, REQUEST_CODE);
    }
}
