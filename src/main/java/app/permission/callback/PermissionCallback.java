package app.permission.callback;

import android.content.Context;

import com.galdetix.epermission.callback.PermissionExecutor;

/**
 * @describe 单权限监听
 */
public abstract class PermissionCallback {

    /**
     * 权限申请成功回调
     */
    public abstract void onGranted();

    /**
     * 权限申请失败回调
     */
    public abstract void onDenied();

    /**
     * 拦截权限申请
     *
     * @param context     上下文对象
     * @param mExecutor 权限执行器
     * @return true拦截权限申请流程，false权限申请流程继续执行
     */
    public boolean interceptRequest(Context context, PermissionExecutor mExecutor) {
        return false;
    }
}
