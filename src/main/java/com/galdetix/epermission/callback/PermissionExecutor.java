package com.galdetix.epermission.callback;

/**
 * 交给拦截回调的权限执行器：继续申请或取消
 */
public interface PermissionExecutor {

    /**
     * 继续执行权限申请
     */
    void execute();

    /**
     * 取消权限申请
     */
    void cancel();
}
