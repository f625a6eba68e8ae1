package app.permission.request;

import android.os.Build;

import app.permission.util.DeviceRom;

/**
 * 权限检查策略
 */
public class PermissionPolicy {

    /**
     * 严格检查时是否校验定位的可用性
     */
    public static boolean isLocationSupported = true;

    /**
     * 是否需要检查：Android 6.0 以下在安装时已授予全部权限
     */
    public static boolean needsCheck(String... permissions) {
        return permissions != null && permissions.length > 0
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * 是否需要用实际调用来确认权限：厂商 ROM 上系统返回的授权状态可能与实际不符
     */
    public static boolean isPermissionEnforced(String permission) {
        return permission != null && DeviceRom.isCustomRom();
    }
}
