/*
 * Runs an Android runtime permission request in stages. checkAndRun hands the handler a callback,
 * and when that callback reports denied permissions it saves them in permissions2 and
 * otherPermissions, then either lets the user callback intercept or calls execute. On Android M
 * and later execute defers to the base builder, and requestPermission asks the system only for
 * permissions2. Below M, execute goes straight to dispatchResult. dispatchResult maps the system
 * results onto the requested array, has the handler classify them, and records or clears denials
 * in PermissionStore before reporting to the callback on the main thread.
 */
package app.permission.request;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

import java.util.List;

import app.permission.base.PermissionRequestBuilder;
import app.permission.callback.ListPermissionCallback;
import app.permission.util.PermissionStore;
import app.permission.util.ThreadUtils;

public class PermissionTask extends PermissionRequestBuilder<PermissionRequest> {
    /**
     * Null until the handler's first onDenied. After that it is both the list passed to the system
     * and the filter for what gets recorded as denied later.
     */
    public List<String> permissions2;
    public List<String> otherPermissions;

    public PermissionTask(PermissionRequest request) {
        super(request);
    }

    @Override
    public void checkAndRun() {
        // With nothing to request or no handler, the callback gets onGranted(null) and the request
        // stops here.
        if (permissions == null || permissions.length == 0 || handler == null) {
            if (callback != null) {
                callback.onGranted(null);
            }
            return;
        }

        handler.requestWith(new ListPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions) {
                if (callback != null) {
                    callback.onGranted(permissions);
                }
            }

            @Override
            public void onDenied(List<String> permissions, List<String> permissionsDeniedForever) {
                permissions2 = permissions;
                otherPermissions = permissionsDeniedForever;
                // When interceptRequest returns true, the callback takes over and receives this
                // task. Otherwise the request proceeds straight away.
                if (callback != null &&
                        callback.interceptRequest(context, permissions, PermissionTask.this)) {
                    return;
                }
                execute();
            }
        });
    }

    @Override
    public void dispatchResult(final String[] permissions, final int[] grantResults) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Any slot with no match keeps the value 0, which is
                // PackageManager.PERMISSION_GRANTED. Below M, both arrays are null, so every entry
                // stays 0.
                int[] results = new int[PermissionTask.this.permissions.length];

                // Map the system's results back onto the order of the requested permissions
                if (permissions != null && grantResults != null) {

                    for (int i = 0; i < PermissionTask.this.permissions.length; i++) {
                        String p = PermissionTask.this.permissions[i];
                        // A nested scan by name, because the system's order and length need not
                        // match the request. Example: requested [CAMERA, MIC] and returned [MIC]
                        // with grant [-1] gives results [0, -1].
                        for (int j = 0; j < permissions.length; j++) {
                            String q = permissions[j];
                            if (p.equals(q)) {
                                results[i] = grantResults[j];
                                break;
                            }
                        }
                    }
                }
                handler.onResult(results, new ListPermissionCallback() {
                    @Override
                    public void onDenied(List<String> permissionsDenied, List<String> permissionsDeniedForever) {
                        // Only permissions that were actually asked for in this round are written
                        // to the store.
                        if (permissions2 != null) {
                            for (String str : permissionsDenied) {
                                if (permissions2.contains(str)) {
                                    PermissionStore.recordDenied(context, str);
                                }
                            }
                            for (String str : permissionsDeniedForever) {
                                if (permissions2.contains(str)) {
                                    PermissionStore.recordDeniedForever(context, str);
                                }
                            }
                        }
                        if (callback != null) {
                            callback.onDenied(permissionsDenied, permissionsDeniedForever);
                        }
                    }

                    @Override
                    public void onGranted(List<String> permissions) {

                        if (permissions2 != null) {
                            // Clears stored denial records for the whole requested subset, not
                            // just the list the handler passes in.
                            PermissionStore.clearDenied(context, permissions2);
                        }
                        if (callback != null) {
                            callback.onGranted(permissions);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void execute() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            super.execute();
        } else {
            dispatchResult(null, null);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermission(Activity activity) {
        if (activity != null && permissions2 != null) {
            try {
                PermissionStore.saveRequested(context, permissions2);
                // The requested list is saved before the system call, and it is sent with request
                // code 1. Any exception is printed and swallowed.
                activity.requestPermissions(permissions2.toArray(new String[0]), 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void notifyDenied() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // Reports the lists captured at the initial check, not fresh system results.
                    callback.onDenied(permissions2, otherPermissions);
                }
            }
        });
    }
}
