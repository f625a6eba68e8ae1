/*
 * Runs a PermissionRequest as a builder-style request: checkAndRun lets the callback intercept it
 * and otherwise calls execute. dispatchResult asks the handler's requestWith for fresh results,
 * marks the granted and denied lists in PermissionStore and forwards them, while requestPermission
 * saves the permissions as requested and opens the app settings screen.
 */
package app.permission.request;

import android.app.Activity;

import app.permission.base.PermissionRequestBuilder;
import app.permission.callback.ListPermissionCallback;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import app.permission.util.PermissionStore;
import app.permission.util.ThreadUtils;

/**
 * Executor for permission requests, handling the execution of requests
 * and result dispatching.
 */
public class PermissionRequestExecutor extends PermissionRequestBuilder<PermissionRequest> {
    
    
    public PermissionRequestExecutor(PermissionRequest permissionHandler) {
        super(permissionHandler);
    }
    
    @Override
    public void notifyDenied() {
        // Reports every permission as denied with an empty granted list, posted to the main
        // thread.
        ThreadUtils.runOnMainThread(() -> {
            if (PermissionRequestExecutor.this.callback != null) {
                PermissionRequestExecutor.this.callback.onDenied(Arrays.asList(PermissionRequestExecutor.this.permissions), new ArrayList<String>());
            }
        });
    }
    
    @Override
    public void checkAndRun() {
        if (context == null || permissions == null) {
            return;
        }
        if (callback != null) {
                // A true return from interceptRequest means the callback takes over and execute is
                // skipped.
                boolean intercepted = callback.interceptRequest(context, Arrays.asList(permissions), this);
                if (intercepted) {
                    return;
                }
        }
        execute();
    }
    
    @Override
    public void dispatchResult(String[] permissions, int[] grantResults) {
        // The outcome comes from the handler's requestWith over its own permission set, not from
        // the arrays passed to this method.
        handler.requestWith(new ListPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions) {
                PermissionStore.markGranted(context, permissions);
                if (callback != null) {
                    callback.onGranted(permissions);
                }
            }
            
            @Override
            public void onDenied(List<String> deniedList, List<String> grantedList) {
                PermissionStore.markGranted(context, grantedList);
                PermissionStore.markDenied(context, deniedList);
                if (callback != null) {
                    callback.onDenied(deniedList, grantedList);
                }
            }
        });
    }
    
    
    @Override
    public void requestPermission(Activity activity) {
        PermissionStore.saveRequested(context, Arrays.asList(permissions));
        // Request code 1 is passed through to AppSettingsOpener unchanged.
        handler.openSettings(activity, 1);
    }
}
