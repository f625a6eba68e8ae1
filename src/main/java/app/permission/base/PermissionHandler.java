/*
 * Abstract handler for a request covering several permissions at once. Subclasses start a request
 * returning T, issue it with a ListPermissionCallback, turn the grant results array into callback
 * calls and open a settings screen, all using the context stored here.
 */
package app.permission.base;

import app.permission.callback.ListPermissionCallback;

import android.app.Activity;
import android.content.Context;

/**
 * 权限请求抽象类
 */
public abstract class PermissionHandler<T> {

    public Context context;

    public PermissionHandler(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * 是否至少有一个权限不会再显示申请理由（即被永久拒绝）
     */
    public abstract boolean hasRationaleForAny();

    /**
     * 使用指定参数请求
     */
    public abstract void requestWith(ListPermissionCallback callback);

    /**
     * 显示结果
     */
    public abstract void onResult(int[] grantResults, ListPermissionCallback callback);

    /**
     * 开启请求
     */
    public abstract T start(ListPermissionCallback callback);

    /**
     * 跳转到权限设置界面
     */
    public abstract void openSettings(Activity activity, int requestCode);
}
