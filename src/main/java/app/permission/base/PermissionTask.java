/*
 * Single-permission action built on a PermissionChecker. checkAndRun reports a grant at once when
 * the checker says the permission is enabled; otherwise the callback may intercept, or execute
 * launches the request. Every callback call is posted through ThreadUtils.post, and a result is
 * settled by asking the checker again, not by reading the grant array.
 */
package app.permission.base;

import app.permission.callback.PermissionCallback;
import app.permission.util.ThreadUtils;

/**
 * 权限任务
 */
public abstract class PermissionTask<T extends PermissionChecker> extends PermissionAction {

    public T checker;

    public PermissionCallback callback;

    public PermissionTask(T checker) {
        super(checker.getContext());
        this.checker = checker;
    }

    @Override
    public void notifyDenied() {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onDenied();
                }
            }
        });
    }

    /**
     * 检测是否拒绝，如果未拒绝，通知允许
     * 否则，申请权限
     */
    @Override
    public void checkAndRun() {
        if (checker.isEnabled()) {
            notifyGranted();
        } else if (null == callback || !callback.interceptRequest(context, this)) {
            execute();
        }
    }

    /**
     * 通知用户允许权限
     */
    public void notifyGranted() {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onGranted();
                }
            }
        });
    }

    public PermissionTask setCallback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void dispatchResult(String[] permissions, int[] grantResults) {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                checker.verify(callback);
            }
        });
    }
}
