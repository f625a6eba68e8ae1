package app.permission.request;

import android.os.Build;

import app.permission.util.DebugLogger;

/**
 * 运行时权限申请的全局配置
 */
public class PermissionConfig {

    /**
     * 开关权限框架的调试日志
     */
    public static void setDebug(boolean debug) {
        DebugLogger.debugEnabled = debug;
    }

    /**
     * 系统是否支持以运行时申请的方式获取这些权限（Android 6.0 起）；不支持时由严格检查决定结果
     */
    public static boolean isSupported(String... permissions) {
        return permissions != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
