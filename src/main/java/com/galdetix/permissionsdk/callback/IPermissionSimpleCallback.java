package com.galdetix.permissionsdk.callback;

/**
 * 单项权限的授权结果
 */
public interface IPermissionSimpleCallback {

    void onPermissionsGranted();

    void onPermissionsDenied();
}
