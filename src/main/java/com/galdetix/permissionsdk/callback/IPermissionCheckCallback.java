package com.galdetix.permissionsdk.callback;

/**
 * 权限状态检查结果
 */
public interface IPermissionCheckCallback {

    void onCheckResult(String[] grantedPermissions, String[] deniedPermissions);
}
