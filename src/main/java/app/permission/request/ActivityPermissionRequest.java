/*
 * Runs a runtime permission request from an activity on API 23 and later and turns the system's
 * answer into a single ListPermissionCallback call. checkAndRun starts the inherited flow, and
 * requestPermission asks the activity for the inherited permissions array with request code 1.
 * dispatchResult later receives the per-permission results and reports them through
 * ThreadUtils.runOnMainThread. The three callback getters all return the same inherited callback
 * field.
 */
package app.permission.request;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import app.permission.base.PermissionRequestBuilder;
import app.permission.callback.ListPermissionCallback;
import app.permission.util.ThreadUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * activity权限请求
 */
public class ActivityPermissionRequest extends PermissionRequestBuilder<PermissionRequest> {

    public ActivityPermissionRequest(PermissionRequest request) {
        super(request);
    }

    @Override
    public void checkAndRun() {
        // Below API 23, or with no permissions or no callback, nothing happens, so no callback
        // ever fires for such a request.
        if (permissions != null && callback != null && Build.VERSION.SDK_INT >= 23) {
            execute();
        }
    }

    @TargetApi(23)
    @Override
    public void requestPermission(Activity activity) {
        if (activity != null) {
            activity.requestPermissions(permissions, 1);
        }
    }

    @Override
    public void dispatchResult(String[] permissions, int[] grantResults) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (permissions != null && grantResults != null) {
                    List<String> allGranted = new ArrayList<>();
                    List<String> allDenied = new ArrayList<>();
                    // grantResults is read at the same index as permissions, so it must be at
                    // least as long; for example [CAMERA, RECORD_AUDIO] with [GRANTED, DENIED]
                    // gives onDenied([RECORD_AUDIO], [CAMERA]).
                    for (int i = 0; i < permissions.length; i++) {
                        String permission = permissions[i];
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            allGranted.add(permission);
                        } else {
                            allDenied.add(permission);
                        }
                    }
                    // A single denial is enough to take the onDenied path; onGranted is used only
                    // when every result was granted, which includes two empty arrays.
                    if (allDenied.isEmpty()) {
                        getGrantedCallback(ActivityPermissionRequest.this).onGranted(allGranted);
                    } else {
                        getDeniedCallback(ActivityPermissionRequest.this).onDenied(allDenied, allGranted);
                    }
                } else {
                    // If either array is null, every permission this request asked for is reported
                    // as granted.
                    getCallback(ActivityPermissionRequest.this).onGranted(Arrays.asList(getPermissions(ActivityPermissionRequest.this)));
                }
            }
        });
    }
    @Override
    public void notifyDenied() {

    }
    public static ListPermissionCallback getCallback(ActivityPermissionRequest client) {
        return client.callback;
    }

    public static String[] getPermissions(ActivityPermissionRequest client) {
        return client.permissions;
    }

    public static ListPermissionCallback getGrantedCallback(ActivityPermissionRequest client) {
        return client.callback;
    }

    public static ListPermissionCallback getDeniedCallback(ActivityPermissionRequest client) {
        return client.callback;
    }


}
