/*
 * Abstract checker for one permission. Subclasses report whether it is enabled, verify the state
 * to a PermissionCallback, start a request that returns a T task, and open its settings screen,
 * all using the context stored here.
 */
package app.permission.base;

import app.permission.callback.PermissionCallback;

import android.app.Activity;
import android.content.Context;

/**
 * 权限验证基类
 */
public abstract class PermissionChecker<T> {

    public Context context;

    public PermissionChecker(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * 权限是否可用
     */
    public abstract boolean isEnabled();

    /**
     * 验证通知结果
     */
    public abstract void verify(PermissionCallback callback);

    /**
     * 开启请求
     */
    public abstract T start(PermissionCallback callback);

    /**
     * 跳转到权限设置界面
     */
    public abstract void openSettings(Activity activity, int requestCode);
}
