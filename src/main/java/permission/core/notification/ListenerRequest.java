/*
 * Checks whether this app is an enabled notification listener and drives a ListenerTask for it.
 * isEnabled parses the secure setting that lists enabled listeners and records each check and its
 * outcome in PermissionStore. verify reruns that check to tell a callback granted or denied. start
 * builds a task, attaches the callback and runs checkAndRun, and openSettings shows the system
 * listener settings.
 */
package permission.core.notification;

import app.permission.base.PermissionChecker;
import app.permission.callback.PermissionCallback;
import app.permission.util.PermissionStore;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * 通知监听器权限请求器
 */
public class ListenerRequest extends PermissionChecker<ListenerTask> {

    public ListenerRequest(Context context) {
        super(context);
    }

    /**
     * 验证通知监听器权限是否可用
     */
    @Override
    public boolean isEnabled() {
        // Starts as true, so a null context or an API level below 18 reports the listener as
        // enabled, with no lookup and no PermissionStore call.
        boolean isEnable = true;
        if (context != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                PermissionStore.onListenerCheck(context);
                // The value is a list of flattened component names joined by colons. It is empty
                // or null when no listener is enabled, and either case leaves the result false.
                String listeners = Settings.Secure.getString(context.getContentResolver(),
                        "enabled_notification_listeners");
                isEnable = false;
                if (!TextUtils.isEmpty(listeners)) {
                    final String[] s = listeners.split(":");
                    final String packageName = context.getPackageName();
                    // Only the package is compared. For example, with package "pkg", the entry
                    // "pkg/.Svc" matches, whatever the service class is.
                    for (String listener : s) {
                        final ComponentName component = ComponentName
                                .unflattenFromString(listener);
                        // unflattenFromString gives null for an entry without a slash, and such
                        // entries are skipped.
                        if (component != null) {
                            if (TextUtils.equals(packageName, component.getPackageName())) {
                                isEnable = true;
                                break;
                            }
                        }
                    }
                }
                if (isEnable) {
                    PermissionStore.onListenerEnabled(context);
                } else {
                    PermissionStore.onListenerDisabled(context);
                }
            }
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
            // If recording the grant or onGranted itself throws, the callback is told denied
            // instead, so onDenied may follow an onGranted that had already begun.
            try {
                PermissionStore.onListenerGranted(context);
                callback.onGranted();
            } catch (Exception ignored) {
                callback.onDenied();
            }
        } else {
            PermissionStore.onListenerDenied(context);
            callback.onDenied();
        }
    }

    @Override
    public ListenerTask start(PermissionCallback callback) {
        ListenerTask listenerTask = new ListenerTask(this);
        listenerTask.setCallback(callback);
        listenerTask.checkAndRun();
        return listenerTask;
    }

    @Override
    public void openSettings(Activity activity, int requestCode) {
        try {
            // Nothing opens for a null activity, a negative request code or an API level below 18.
            // Any failure to start the screen is swallowed.
            if (activity != null && requestCode >= 0
                    && Build.VERSION.SDK_INT >= 18) {
                activity.startActivityForResult(
                        new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), requestCode);
            }
        } catch (Exception e) {

        }
    }
}
