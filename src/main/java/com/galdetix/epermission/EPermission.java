/*
 * Static entry point of the permission and privacy library; nearly every method forwards directly
 * to PermissionManager or builds a request object. The one piece of shared state is the
 * Application stored by init, which init pairs with FeatureSwitchManager.initialize();
 * isFunctionOpen later reads that switch store. The all-files-access path is handled here and in
 * PermissionExternalActivity: if access is already held the callback fires immediately, otherwise
 * that activity is launched.
 */
package com.galdetix.epermission;

import permission.core.notification.NotificationRequest;
import permission.core.notification.ListenerRequest;
import permission.core.PermissionManager;
import app.permission.util.DebugLogger;
import app.permission.util.PermissionStore;
import lib.permission.core.window.WindowPermissionRequest;
import app.permission.request.PermissionRequest;
import privacy.model.ItemConfig;
import privacy.util.PrefKeys;
import privacy.util.FeatureSwitchManager;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;

import com.galdetix.permissionsdk.bean.PrivacyConfig;
import com.galdetix.permissionsdk.callback.IPermissionCallback;
import com.galdetix.permissionsdk.callback.IPermissionCheckCallback;
import com.galdetix.permissionsdk.callback.IPermissionSimpleCallback;
import com.galdetix.permissionsdk.callback.IPermissionSingleCheckCallback;
import com.galdetix.permissionsdk.listener.OnPrivacyCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <p>
 * 动态权限申请框架入口
 */
public class EPermission {

    /**
     * Stays null until init is called; getApplication returns whatever was stored last.
     */
    private static Application sApplication;

    /**
     * 初始化动态权限申请框架
     *
     * @param application
     *         应用全局
     */
    public static void init(Application application) {
        sApplication = application;
        FeatureSwitchManager.initialize();
    }

    public static Application getApplication() {
        return sApplication;
    }

    /**
     * 显示调试日志
     *
     * @param debug
     *         是否显示调试日志
     */
    public static void setDebug(boolean debug) {
        // Sets a static flag, so the setting applies to every caller in the process.
        DebugLogger.debugEnabled = debug;
    }

    /**
     * 权限统计埋点
     *
     * @param statistic
     *         是否进行统计埋点
     */
    public static void setStatistic(boolean statistic) {
        // Process-wide static flag, like setDebug.
        PermissionStore.statisticEnabled = statistic;
    }

    /**
     * 若需要对指定的权限进行常规的申请操作，则可调用此方法
     *
     * @param activity
     *         Activity 实例
     * @param permissionResultCallback
     *         权限申请结果回调
     * @param params
     *         需要校验的权限配置
     */
    public static void checkAndRequestEntryPermission(FragmentActivity activity, IPermissionCallback permissionResultCallback, ItemConfig... params) {
        // Forwards to the unordered PermissionManager request; requestPermission below uses the
        // ordered variant for the same arguments.
        PermissionManager.requestPermissions(activity, permissionResultCallback, params);
    }

    /**
     * 有序地申请权限
     *
     * @param activity
     *         Activity 实例
     * @param permissionResultCallback
     *         权限申请结果回调
     * @param items
     *         需要校验的权限配置
     */
    public static void requestPermission(FragmentActivity activity, IPermissionCallback permissionResultCallback, ItemConfig... items) {
        PermissionManager.requestPermissionsOrdered(activity, permissionResultCallback, items);
    }

    public static void checkAndRequestPermission(Context context, String permission, String tipText, int functionId, IPermissionSingleCheckCallback permissionResultCallback) {
        // Checks and requests a single permission, passing the tip text and function id along to
        // PermissionManager unchanged.
        PermissionManager.checkSinglePermission(context, permission, tipText, functionId, permissionResultCallback);
    }

    /**
     * 进行权限校验
     *
     * @param context
     *         activity
     * @param callback
     *         权限校验结果回调
     * @param permissions
     *         权限列表，可传入多个权限如 Manifest.permission.READ_PHONE_STATE
     */
    public static void checkPermission(Context context, IPermissionCheckCallback callback, String... permissions) {
        PermissionManager.checkPermissions(context, callback, permissions);
    }

    /**
     * 检查是否全部授权
     *
     * @param context
     *         Activity
     * @param permissions
     *         可以传入多个权限如 Manifest.permission.READ_PHONE_STATE
     *
     * @return 全部授权返回 true, 否则 false
     */
    public static boolean checkPermission(Context context, String... permissions) {
        // Synchronous check; unlike the callback overload above, it requests nothing.
        return PermissionManager.isAllGranted(context, permissions);
    }

    /**
     * 针对android11扫描宿主文件需要单独申请，需要直接打开
     *
     * @param activity
     *         Activity 实例
     * @param permissionResultCallback
     *         权限申请结果回调
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    public static void requestExternalStorageManager(FragmentActivity activity, IPermissionSimpleCallback permissionResultCallback) {
        // Passes an empty ItemConfig; PermissionExternalActivity fills in a default text when the
        // text is empty.
        requestExternalStorageManager(activity, permissionResultCallback, new ItemConfig());
    }

    /**
     * 针对android11扫描宿主文件需要单独申请，需要直接打开
     *
     * @param activity
     *         Activity 实例
     * @param permissionResultCallback
     *         权限申请结果回调
     * @param itemConfig
     *         需要校验的权限配置
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    public static void requestExternalStorageManager(FragmentActivity activity, IPermissionSimpleCallback permissionResultCallback, ItemConfig itemConfig) {
        // When access is already held, no activity starts and the callback runs synchronously on
        // the caller's thread. A null callback is tolerated here, but
        // PermissionExternalActivity.start returns early on a null callback, so in that case
        // nothing is shown.
        if (!hasExternalStorageManager()) {
            PermissionExternalActivity.start(activity, permissionResultCallback, itemConfig);
        } else {
            if (permissionResultCallback != null) {
                permissionResultCallback.onPermissionsGranted();
            }
        }
    }

    /**
     * android11扫描宿主文件需要单独申请，请调用此方法进行权限校验
     *
     * @return 已获得文件管理权限返回 true，否则 false
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    public static boolean hasExternalStorageManager() {
        //获取是否是android11以上系统，并申请了文件管理者权限
        return PermissionManager.hasAllFilesAccess();
    }

    /**
     * 用户使用前需调此方法检测是否弹出隐私协议，适用于用户使用自定义的弹窗或者改动的弹窗模式
     *
     * @param activity
     *         Activity 实例
     * @param privacyConfig
     *         隐私协议弹窗内容参数
     * @param privacyCallback
     *         隐私协议弹窗状态回调
     */
    public static void checkAndShowPrivacyTabDialogIfNeed(FragmentActivity activity, PrivacyConfig privacyConfig, OnPrivacyCallback privacyCallback) {
        // Meant for callers using a custom or modified privacy dialog;
        // checkAndShowPrivacyDialogIfNeed is the variant for the default dialog.
        PermissionManager.showCustomPrivacyDialog(activity, privacyConfig, privacyCallback);
    }

    /**
     * 直接弹出隐私协议弹窗，需自定义弹窗内容
     *
     * @param activity
     *         Activity 实例
     * @param privacyConfig
     *         隐私协议弹窗内容参数
     * @param privacyCallback
     *         隐私协议弹窗状态回调
     */
    public static void forceShowPrivacyTabDialog(FragmentActivity activity, PrivacyConfig privacyConfig, OnPrivacyCallback privacyCallback) {
        // Shows the dialog without the need check that checkAndShowPrivacyTabDialogIfNeed goes
        // through.
        PermissionManager.showPrivacyDialogByConfig(activity, privacyConfig, privacyCallback);
    }

    /**
     * 用户使用前需调此方法检测是否弹出隐私协议，适用于使用默认的隐私协议弹窗
     *
     * @param activity
     *         Activity 实例
     * @param privacyConfig
     *         隐私协议弹窗内容参数
     * @param privacyCallback
     *         隐私协议弹窗状态回调
     */
    public static void checkAndShowPrivacyDialogIfNeed(FragmentActivity activity, PrivacyConfig privacyConfig, OnPrivacyCallback privacyCallback) {
        PermissionManager.showPrivacyIfNeeded(activity, privacyConfig, privacyCallback);
    }

    /**
     * 用户使用前需调此方法检测是否需要弹出隐私协议，注意是需要弹出
     *
     * @param context
     *         Context 实例
     * @param privacyConfig
     *         隐私协议弹窗内容参数
     *
     * @return true的话说明需要弹出
     */
    public static boolean checkPrivacyDialogIfNeed(Context context, PrivacyConfig privacyConfig) {
        // Only reports whether the dialog is needed; nothing is shown.
        return PermissionManager.shouldShowPrivacy(context, privacyConfig);
    }

    /**
     * 直接显示隐私协议弹窗，强制显示
     */
    @Deprecated
    public static void forceShowPrivacyDialog(FragmentActivity activity, PrivacyConfig privacyConfig, OnPrivacyCallback privacyCallback) {
        PermissionManager.showDefaultPrivacyDialog(activity, privacyConfig, privacyCallback);
    }


    /**
     * Passes the given permission names through as they are.
     */
    public static PermissionRequest runtime(Context context, String... values) {
        return new PermissionRequest(context, values);
    }

    /**
     * Flattens several permission groups into one request, skipping null groups and keeping
     * duplicates. Example: {A, B}, null, {C} becomes [A, B, C].
     */
    public static PermissionRequest runtime(Context context, String[]... values) {
        List<String> list = new ArrayList<>();
        for (String[] item : values) {
            if (item != null) {
                list.addAll(Arrays.asList(item));
            }
        }
        String[] data = list.toArray(new String[0]);
        return new PermissionRequest(context, data);
    }

    /**
     * Each factory returns a new request object bound to the given context; no state is shared
     * between calls.
     */
    public static WindowPermissionRequest window(Context context) {
        return new WindowPermissionRequest(context);
    }

    public static NotificationRequest notification(Context context) {
        return new NotificationRequest(context);
    }

    public static ListenerRequest notificationListener(Context context) {
        return new ListenerRequest(context);
    }

    public static boolean isFunctionOpen(String functionName, boolean defaultSwitch) {
        // The function name is first mapped to a preference key through PrefKeys.functionKey.
        // defaultSwitch is handed to FeatureSwitchManager along with that key.
        return FeatureSwitchManager.isOpen(PrefKeys.functionKey(functionName), defaultSwitch);
    }
}
