package app.permission.request;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import app.permission.base.PermissionRequestBuilder;
import app.permission.util.ThreadUtils;

/**
 * 逐个申请权限：前一个权限有结果后再申请下一个，全部结束后交给 handler 汇总结果
 */
public class PermissionRequestChain extends PermissionRequestBuilder<PermissionRequest> {

    private int index;
    private int[] results;

    public PermissionRequestChain(PermissionRequest request) {
        super(request);
    }

    @Override
    public void checkAndRun() {
        if (permissions == null || callback == null) {
            return;
        }
        index = 0;
        results = new int[permissions.length];
        if (permissions.length == 0 || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // 没有需要逐个申请的权限，直接汇总
            handler.onResult(results, callback);
            return;
        }
        execute();
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void requestPermission(Activity activity) {
        if (activity != null && index < permissions.length) {
            activity.requestPermissions(new String[]{permissions[index]}, REQUEST_CODE);
        }
    }

    @Override
    public void dispatchResult(String[] permissions, int[] grantResults) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (index >= PermissionRequestChain.this.permissions.length) {
                    return;
                }
                results[index] = grantResults != null && grantResults.length > 0
                        ? grantResults[0] : PackageManager.PERMISSION_DENIED;
                index++;
                if (index < PermissionRequestChain.this.permissions.length) {
                    execute();
                } else {
                    handler.onResult(results, callback);
                }
            }
        });
    }

    @Override
    public void notifyDenied() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onDenied(java.util.Arrays.asList(permissions), new java.util.ArrayList<String>());
                }
            }
        });
    }
}
