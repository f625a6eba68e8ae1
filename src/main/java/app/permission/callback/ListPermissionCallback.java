package app.permission.callback;

import android.content.Context;

import com.galdetix.epermission.callback.PermissionExecutor;

import java.util.List;

/**
 * @describe 多权限监听
 */
public abstract class ListPermissionCallback {

    /**
     * 权限申请成功回调
     *
     * @param allGranted 已申请到的权限
     */
    public abstract void onGranted(List<String> allGranted);

    /**
     * 权限申请失败回调
     *
     * @param allGranted 已申请到的权限
     * @param allDenied  未申请到的权限
     */
    public abstract void onDenied(List<String> allDenied, List<String> allGranted);

    /**
     * 拦截权限申请
     *
     * @param permissions 请求的权限
     * @param mExecutor   权限执行器
     * @return true拦截权限申请流程，false权限申请流程继续执行
     */
    public boolean interceptRequest(Context context, List<String> permissions, PermissionExecutor mExecutor) {
        return false;
    }

}
