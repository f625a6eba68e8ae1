package com.galdetix.permissionsdk.callback;

/**
 * 单个权限的前置检查结果
 *
 * count 为该权限在此场景下累计未授权的检查次数
 */
public interface IPermissionSingleCheckCallback {

    void onCheckResult(String permission, int count, boolean granted);
}
