/*
 * Static entry point for the privacy-agreement dialogs and for sequential permission requests.
 * requestPermissions filters the items, and requestPermissionsOrdered copies them, into a mutable
 * list. The list goes to requestSequentially (mode 0) or requestSequentialForced (mode 1), which
 * request its head item and pass a PermissionResultCallback or RationaleResultCallback. Those
 * callbacks, and the dialog listeners they create, remove the finished item and call
 * continueRequest, which loops through dispatchRequest until the list is empty; notifyResult then
 * delivers the outcome. The static granted and denied lists are shared along this chain and
 * cleared when a flow starts.
 */
package permission.core;

import app.permission.callback.ListPermissionCallback;
import privacy.model.ItemConfig;
import privacy.util.ActivityUtil;
import privacy.util.FeatureSwitchManager;
import privacy.util.PermissionEventLogger;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;

import com.galdetix.epermission.EPermission;
import com.galdetix.permissionsdk.bean.PrivacyConfig;
import com.galdetix.permissionsdk.callback.IPermissionCallback;
import com.galdetix.permissionsdk.callback.IPermissionCheckCallback;
import com.galdetix.permissionsdk.callback.IPermissionSingleCheckCallback;
import com.galdetix.permissionsdk.listener.OnPrivacyCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *
 * 权限管理入口
 * 提供隐私协议展示、权限流程编排、检查与前置检查
 *
 */
public class PermissionManager {
    // 成功授予的权限项列表
    private static List<ItemConfig> grantedItems = new ArrayList<>();
    // 被拒绝的权限项列表
    private static List<ItemConfig> deniedItems = new ArrayList<>();
    // 是否已经在当前流程展示过隐私协议
    private static boolean privacyShown = false;

    /**
     * 展示隐私协议（如需）
     * 
     */
    public static void showPrivacyIfNeeded(FragmentActivity activity, PrivacyConfig privacyConfig, OnPrivacyCallback listener) {
        // Returns without calling the listener when ActivityUtil reports the activity invalid or
        // no config is given, so the caller gets neither agreement nor refusal.
        if (!ActivityUtil.isActivityValid(activity) || privacyConfig == null) {
            return;
        }
        // When no dialog is needed the listener is told the agreement is accepted right away, so
        // callers can handle both branches the same way.
        if (shouldShowPrivacy(activity, privacyConfig)) {
            PermissionDialogHelper.showPrivacyDialog(activity, privacyConfig, listener);
        } else {
            if (listener != null) {
                listener.onPrivacyAndProtocolAgreed();
            }
        }
    }

    /**
     * 获取已授予的权限项列表
     *
     * @return List<ItemConfig>
     */
    public static List getGrantedItems() {
        // Returns the static list itself, not a copy; the result callbacks and dialog listeners
        // append finished items to it through this getter.
        return grantedItems;
    }

    /**
     * 继续执行顺序流程
     *
     * @param activity     Activity
     * @param currentKey   当前步骤key
     * @param callback     最终回调
     * @param remainingList 剩余待处理项
     * @param mode         流程标记 0普通 1强制
     */
    public static void continueRequest(FragmentActivity activity, String currentKey, IPermissionCallback callback, List remainingList, int mode) {
        // The caller must already have removed a finished item from remainingList, otherwise
        // dispatchRequest requests the same head item again.
        dispatchRequest(activity, currentKey, callback, remainingList, mode);
    }

    /**
     * 运行时权限状态检查
     *
     * @param context Context
     * @param perms   权限数组
     */
    public static boolean hasRuntimePermissions(Context context, String[] perms) {
        // True when EPermission reports a rationale for any of the permissions; every caller in
        // these files reports a true result as forever denied and a false one as a plain denial.
        return checkRuntimePermissions(context, perms);
    }

    /**
     * 显示去设置页引导
     *
     * @param activity      Activity
     * @param mode          流程标记 0普通 1强制
     * @param item          当前步骤项
     * @param remainingList 剩余待处理项
     * @param callback      最终回调
     */
    public static void showSettingGuide(FragmentActivity activity, int mode, ItemConfig item, List remainingList, IPermissionCallback callback) {
        showSettingDialog(activity, mode, item, remainingList, callback);
    }

    /**
     * 使用回调形式请求权限
     */
    private static void requestWithCallback(Context context, ListPermissionCallback callback, String... perms) {
        // Shared by both sequencers and checkSinglePermission; the result arrives later on the
        // given callback.
        EPermission.runtime(context, perms).start(callback);
    }

    /**
     * 获取被拒绝的权限项列表
     *
     * @return List<ItemConfig>
     */
    public static List getDeniedItems() {
        return deniedItems;
    }

    /**
     * 发起权限请求
     *
     * @param activity Activity
     * @param callback 回调
     * @param items    待请求项
     */
    public static void requestPermissions(FragmentActivity activity, IPermissionCallback callback, ItemConfig... items) {
        // Logging runs before any early return, so every call is reported, including calls on old
        // API levels.
        PermissionEventLogger.loadGuideFlag();
        PermissionEventLogger.reportCallAuthor(activity);

        // Below API 23 permissions are granted at install time, so every item is reported granted
        // and the flow counts as successful.
        if (isLegacyVersion()) {
            notifyResult(activity, callback, items, null, true, 0);
            return;
        }

        // Without an activity nothing can be requested: all items come back denied with success
        // false, which also skips the success bookkeeping in notifyResult.
        if (activity == null) {
            notifyResult(activity, callback, null, items, false, 0);
            return;
        }

        if (items == null || items.length == 0) {
            notifyResult(activity, callback, items, null, true, 0);
            return;
        }

        List<ItemConfig> pendingItems = new ArrayList<>();
        List<ItemConfig> grantedItemsTmp = new ArrayList<>();
        List<ItemConfig> requestedItems = new ArrayList<>();

        // Fully granted items go straight to the granted result. Missing ones always go to
        // requestedItems, but become pending only if clickable or if their guide flag is still
        // set. A non-clickable item whose flags an earlier prompt cleared is therefore reported
        // denied without a new request. Null entries are dropped.
        for (ItemConfig item : items) {
            if (item == null) continue;
            if (!isAllGranted(activity, item.getValues())) {
                if (item.clickable) {
                    pendingItems.add(item);
                } else if (needsPermissionGuide(item.getValues())) {
                    pendingItems.add(item);
                }
                requestedItems.add(item);
            } else {
                grantedItemsTmp.add(item);
            }
        }
        // The version key is raised only after the loop, so on the first run needsPermissionGuide
        // still takes its migration branch; later runs use the per-permission flags.
        if (FeatureSwitchManager.getInt("sp_sdk_version_key", 0) < 20002) {
            FeatureSwitchManager.putInt("sp_sdk_version_key", 20002);
        }
        // Nothing to prompt: granted items and the unprompted missing ones are returned directly
        // with success true; if building the arrays throws, both arrays are null.
        if (pendingItems.size() == 0) {
            try {
                notifyResult(activity, callback, grantedItemsTmp.toArray(new ItemConfig[0]), requestedItems.toArray(new ItemConfig[0]), true, 0);
            } catch (Throwable e) {
                e.printStackTrace();
                notifyResult(activity, callback, null, null, true, 0);
            }
            return;
        }
        // The shared result lists are cleared only once a sequential flow really starts, so a
        // single flow's results are held at a time.
        grantedItems.clear();
        deniedItems.clear();
        // pendingItems is a fresh ArrayList, which the callbacks shrink by removing the head item
        // as each step ends.
        requestSequentially(activity, "", callback, pendingItems);
    }

    /**
     * 逐条权限前置检查（多场景）
     *
     * @param context      Context
     * @param perm         权限名
     * @param groupCode    分组标识
     * @param threshold    要求累计次数阈值（<=0表示不强制）
     * @param resultCallback 结果回调
     */
    public static void checkSinglePermission(Context context, String perm, String groupCode, int threshold, IPermissionSingleCheckCallback resultCallback) {
        // One counter per permission and group pair; it reads as -1 when the pair has never been
        // checked.
        String countKey = perm + groupCode + "scene";
        int current = FeatureSwitchManager.getInt(countKey, -1);
        if (isLegacyVersion()) {
            if (resultCallback != null) {
                resultCallback.onCheckResult(perm, current, true);
            }
            return;
        }
        if (context == null) {
            if (resultCallback != null) {
                resultCallback.onCheckResult(perm, current, false);
            }
            return;
        }
        if (TextUtils.isEmpty(perm)) {
            if (resultCallback != null) {
                resultCallback.onCheckResult(perm, current, true);
            }
            return;
        }
        boolean granted = isAllGranted(context, perm);
        // nextCount is what the callback receives, even on grant, where 0 is what gets stored.
        int nextCount = current + 1;
        if (!granted) {
            FeatureSwitchManager.putInt(countKey, nextCount);
            // A request happens only when threshold is positive and either this is the first check
            // or the count reached threshold. With threshold 3 and the permission still denied,
            // the first call requests and resets the count to 0. The next calls store 1 and 2 and
            // report false, and the call reaching 3 requests again. A threshold of 0 or less never
            // requests here; it only counts.
            if (threshold <= 0 || (current != -1 && nextCount < threshold)) {
                if (resultCallback != null) {
                    resultCallback.onCheckResult(perm, nextCount, false);
                }
            } else {
                // Reset before requesting so counting restarts whatever the user answers.
                FeatureSwitchManager.putInt(countKey, 0);
                PermissionEventLogger.reportRequest(context, "", perm, 1, groupCode);
                requestWithCallback(context, new ListPermissionCallback() {
                    @Override
                    public void onDenied(List<String> deniedPermissions, List<String> neverAskAgainPermissions) {
                        if (PermissionManager.hasRuntimePermissions(context, new String[]{perm})) {
                            PermissionEventLogger.reportForeverDenied(context, "", perm, 1, groupCode);
                        } else {
                            PermissionEventLogger.reportDenied(context, "", perm, 1, groupCode);
                        }
                        if (resultCallback != null) {
                            resultCallback.onCheckResult(perm, nextCount, false);
                        }
                    }

                    @Override
                    public void onGranted(List<String> grantedPermissions) {
                        PermissionEventLogger.reportGranted(context, "", perm, 1, groupCode);
                        if (resultCallback != null) {
                            resultCallback.onCheckResult(perm, nextCount, true);
                        }
                    }
                }, perm);
            }
        } else {
            // After a grant the stored count is 0, so a later denial counts 1, 2 and so on, and
            // waits for threshold instead of requesting at once.
            FeatureSwitchManager.putInt(countKey, 0);
            if (resultCallback != null) {
                resultCallback.onCheckResult(perm, nextCount, true);
            }
        }
    }

    /**
     * 展示自定义隐私协议弹窗
     *
     * @param activity      Activity
     * @param privacyConfig 隐私配置
     * @param privacyCallback 回调
     */
    public static void showCustomPrivacyDialog(FragmentActivity activity, PrivacyConfig privacyConfig, OnPrivacyCallback privacyCallback) {
        if (!ActivityUtil.isActivityValid(activity) || privacyConfig == null) {
            return;
        }
        // Same gate as showPrivacyIfNeeded, but the tab dialog is chosen when a UI config is
        // present.
        if (shouldShowPrivacy(activity, privacyConfig)) {
            if (privacyConfig.privacyUIConfig != null) {
                PermissionDialogHelper.showPrivacyTabDialog(activity, privacyConfig, privacyCallback);
            } else {
                PermissionDialogHelper.showPrivacyDialog(activity, privacyConfig, privacyCallback);
            }
        } else {
            if (privacyCallback != null) {
                privacyCallback.onPrivacyAndProtocolAgreed();
            }
        }
    }

    /**
     * 权限状态检查
     *
     * @param context  Context
     * @param callback 回调
     * @param perms    权限数组
     */
    public static void checkPermissions(Context context, IPermissionCheckCallback callback, String... perms) {
        // Below API 23 everything counts as granted, with no context everything counts as denied,
        // and an empty list counts as granted.
        if (isLegacyVersion()) {
            if (callback != null) {
                callback.onCheckResult(perms, null);
            }
            return;
        }
        if (context == null) {
            if (callback != null) {
                callback.onCheckResult(null, perms);
            }
            return;
        }
        if (perms == null || perms.length == 0) {
            if (callback != null) {
                callback.onCheckResult(perms, null);
            }
            return;
        }
        // On denial the never-ask-again names go in the first argument and the denied names in the
        // second; on grant only the granted names are passed. An exception while building the
        // arrays is caught and logged, and the callback is then not called.
        EPermission.runtime(context, perms).requestWith(new ListPermissionCallback() {
            @Override
            public void onDenied(List<String> deniedPermissions, List<String> neverAskAgainPermissions) {
                try {
                    if (callback != null) {
                        callback.onCheckResult(neverAskAgainPermissions.toArray(new String[0]), deniedPermissions.toArray(new String[0]));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onGranted(List<String> grantedPermissions) {
                try {
                    if (callback != null) {
                        callback.onCheckResult(grantedPermissions.toArray(new String[0]), null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 判断权限是否全部允许
     *
     * @param context Context
     * @param perms   权限数组
     * @return true=是 false=否
     */
    public static boolean isAllGranted(Context context, String... perms) {
        // True below API 23 whatever the context; otherwise false for a null context, else the
        // library's check that all permissions are granted.
        return isLegacyVersion() || (null != context && EPermission.runtime(context, perms).isGranted());
    }

    /**
     * 展示默认样式隐私协议弹窗
     *
     * @param activity      Activity
     * @param privacyConfig 隐私配置
     * @param listener      回调
     */
    public static void showDefaultPrivacyDialog(FragmentActivity activity, PrivacyConfig privacyConfig, OnPrivacyCallback listener) {
        if (!ActivityUtil.isActivityValid(activity) || privacyConfig == null) {
            return;
        }
        // Shows the default dialog unconditionally, without consulting shouldShowPrivacy.
        PermissionDialogHelper.showPrivacyDialog(activity, privacyConfig, listener);
    }

    /**
     * 是否需要展示隐私协议
     * @param context Context
     * @param privacyConfig 隐私配置
     * @return true=需要 false=不需要
     */
    public static boolean shouldShowPrivacy(Context context, PrivacyConfig privacyConfig) {
        if (context == null || privacyConfig == null) {
            return false;
        }
        // forceShow bypasses the switch and update rules until setPrivacyShown(true) marks the
        // dialog as shown.
        if (privacyConfig.forceShow && !getPrivacyShown()) {
            return true;
        }
        boolean isApkUpdate = false;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Updated means the last update is later than the first install; equal times mean a
            // fresh install. If the lookup throws, the app is treated as freshly installed.
            isApkUpdate = !(packageInfo.firstInstallTime >= packageInfo.lastUpdateTime);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        boolean switchOpen = FeatureSwitchManager.getBoolean("show_privacy_agreement_key", true);
        // Shown when the stored switch is on (it reads true when unset) and either the install is
        // fresh or the config asks to show to users who updated.
        return switchOpen && (!isApkUpdate || privacyConfig.userFromUpdateShow);
    }

    /**
     * 根据配置展示隐私协议弹窗，优先自定义样式，否则默认弹窗
     * @param activity      Activity
     * @param privacyConfig 隐私配置
     * @param listener      回调
     */
    public static void showPrivacyDialogByConfig(FragmentActivity activity, PrivacyConfig privacyConfig, OnPrivacyCallback listener) {
        if (!ActivityUtil.isActivityValid(activity) || privacyConfig == null) {
            return;
        }
        // Unlike showCustomPrivacyDialog, no shouldShowPrivacy check is made, so a dialog is
        // always shown for a valid activity and config.
        if (privacyConfig.privacyUIConfig != null) {
            PermissionDialogHelper.showPrivacyTabDialog(activity, privacyConfig, listener);
        } else {
            PermissionDialogHelper.showPrivacyDialog(activity, privacyConfig, listener);
        }
    }

    /**
     * 显示权限设置引导弹窗
     *
     * @param activity      Activity
     * @param mode          流程标记 0普通 1强制
     * @param item          当前步骤项
     * @param remainingList 剩余待处理项
     * @param callback      最终回调
     */
    private static void showSettingDialog(FragmentActivity activity, int mode, ItemConfig item, List remainingList, IPermissionCallback callback) {
        // Missing input ends this item as denied and the flow moves on; remainingList must be
        // non-null whenever item is non-null.
        if (activity == null || item == null || item.getValues() == null) {
            if (item != null) {
                deniedItems.add(item);
                remainingList.remove(item);
            }
            dispatchRequest(activity, "", callback, remainingList, mode);
            return;
        }
        // The setting dialog is closed before the library's executor takes over.
        PermissionDialogHelper.dismissDialog(activity, "PmsSettingDialog");
        EPermission.runtime(activity, item.getValues()).startExecutor(new ListPermissionCallback() {
            @Override
            public void onDenied(List<String> deniedPermissions, List<String> neverAskAgainPermissions) {
                if (deniedPermissions != null) {
                    for (String s : deniedPermissions) {
                        PermissionEventLogger.reportGoSettingDenied(activity, s, mode, item.key);
                    }
                }
                // Any exception thrown by the continuation is caught and logged.
                try {
                    continueRequest(activity, "", callback, remainingList, mode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onGranted(List<String> grantedPermissions) {
                if (grantedPermissions != null) {
                    for (String s : grantedPermissions) {
                        PermissionEventLogger.reportGoSettingGranted(activity, s, mode, item.key);
                    }
                }
                // The item moves to the shared granted list and is removed so the next dispatch
                // starts with the following item.
                getGrantedItems().add(item);
                remainingList.remove(item);
                continueRequest(activity, "", callback, remainingList, mode);
            }
        });
    }

    /**
     * 是否为老版本系统（API < 23），无需动态权限
     *
     * @return true=老版本 false=新版本
     */
    private static boolean isLegacyVersion() {
        return Build.VERSION.SDK_INT < 23;
    }

    /**
     * 判断所有文件访问权限（API 30+）
     *
     * @return true=有 false=无
     */
    @RequiresApi(api = 30)
    public static boolean hasAllFilesAccess() {
        try {
            // Any Throwable from the platform check is logged and treated as no access.
            return Environment.isExternalStorageManager();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取是否已在当前流程展示过隐私协议
     *
     * @return true=已展示 false=未展示
     */
    public static boolean getPrivacyShown() {
        // shouldShowPrivacy reads this to decide whether forceShow still applies.
        return privacyShown;
    }

    /**
     * 有序请求权限（强制流程）
     *
     * @param activity Activity
     * @param callback 回调
     * @param items    待请求项
     */
    public static void requestPermissionsOrdered(FragmentActivity activity, IPermissionCallback callback, ItemConfig... items) {
        if (isLegacyVersion()) {
            // Mode 1 results never run notifyResult's success bookkeeping, which is reserved for
            // mode 0.
            notifyResult(activity, callback, items, null, true, 1);
            return;
        }
        if (activity == null) {
            notifyResult(activity, callback, null, items, false, 1);
        } else if (items == null || items.length == 0) {
            notifyResult(activity, callback, null, null, true, 1);
        } else {
            grantedItems.clear();
            deniedItems.clear();
            // The copy is needed because the flow removes items, and the fixed-size list from
            // Arrays.asList throws on remove; the caller's array also stays unchanged.
            List<ItemConfig> remainingList = new ArrayList<>(Arrays.asList(items));
            requestSequentialForced(activity, "", callback, remainingList);
        }
    }

    /**
     * 结果统一回调入口
     *
     * @param context   Context
     * @param callback  回调
     * @param granted   已授予项数组
     * @param denied    被拒绝项数组
     * @param success   是否流程成功
     * @param mode      流程标记 0普通 1强制
     */
    private static void notifyResult(Context context, IPermissionCallback callback, ItemConfig[] granted, ItemConfig[] denied, boolean success, int mode) {
        // Only a successful mode 0 result clears the global guide flag and logs success;
        // needsPermissionGuide copies that flag into per-permission flags while the version key is
        // below 20000.
        if (success && mode == 0) {
            FeatureSwitchManager.putBoolean("show_permission_guide_key", false);
            PermissionEventLogger.reportAuthorSuccess(context);
        }
        if (callback != null) {
            callback.onRequestPermissionResult(granted, denied, success);
        }
    }

    /**
     * 是否需要展示权限引导
     *
     * @param perms 权限数组
     * @return true=需要 false=不需要
     */
    private static boolean needsPermissionGuide(String[] perms) {
        boolean switchOpen = false;
        if (perms == null || perms.length == 0) {
            return switchOpen;
        }
        // From version 20000 on, the guide is needed if any permission still has its own flag set;
        // flags never written read as true.
        if (FeatureSwitchManager.getInt("sp_sdk_version_key", 0) >= 20000) {
            for (String s : perms) {
                switchOpen = FeatureSwitchManager.getBoolean(s, true);
                if (switchOpen) {
                    break;
                }
            }
        } else {
            // Before that version the single global flag decides, and when it is off it is written
            // into each permission's flag so the per-permission branch later agrees.
            switchOpen = FeatureSwitchManager.getBoolean("show_permission_guide_key", true);
            if (!switchOpen) {
                for (String s : perms) {
                    FeatureSwitchManager.putBoolean(s, false);
                }
            }
        }
        return switchOpen;
    }

    /**
     * 根据剩余待处理项继续流程，或回调最终结果
     *
     * @param activity Activity
     * @param currentKey   当前步骤key
     * @param callback     最终回调
     * @param remainingList 剩余待处理项
     * @param mode         流程标记 0普通 1强制
     */
    private static void dispatchRequest(FragmentActivity activity, String currentKey, IPermissionCallback callback, List<ItemConfig> remainingList, int mode) {
        // A null list ends the flow as failed.
        if (remainingList == null) {
            notifyResult(activity, callback, null, null, false, mode);
            return;
        }
        // Mode 0 continues in requestSequentially; any other mode value goes to the forced
        // sequencer.
        if (remainingList.size() > 0) {
            if (mode == 0) {
                requestSequentially(activity, currentKey, callback, remainingList);
            } else {
                requestSequentialForced(activity, currentKey, callback, remainingList);
            }
        } else {
            try {
                boolean ok = true;
                // In mode 1 the flow fails if any denied item is clickable; mode 0 always succeeds
                // once the list is empty. Example: a forced flow with one denied non-clickable
                // item and one granted clickable item still reports success.
                if (mode == 1 && deniedItems != null) {
                    for (ItemConfig item : deniedItems) {
                        if (item != null && item.clickable) {
                            ok = false;
                            break;
                        }
                    }
                }
                notifyResult(activity, callback, grantedItems.toArray(new ItemConfig[0]), deniedItems.toArray(new ItemConfig[0]), ok, mode);
            } catch (Exception e) {
                e.printStackTrace();
                // Fallback reports success with no arrays.
                notifyResult(activity, callback, null, null, true, mode);
            }
        }
    }

    /**
     * 顺序请求权限（普通流程）
     *
     * @param activity Activity
     * @param tag      标签
     * @param callback 回调
     * @param items    待请求项
     */
    private static void requestSequentially(FragmentActivity activity, String tag, IPermissionCallback callback, List<ItemConfig> items) {
        if (activity == null) {
            notifyResult(activity, callback, null, null, false, 0);
            return;
        }
        // The callers in this file always pass a non-empty list, so this branch only guards direct
        // misuse.
        if (items == null || items.size() == 0) {
            notifyResult(activity, callback, null, null, false, 0);
            return;
        }
        ItemConfig currentItem = items.get(0);
        // An item with nothing to request counts as granted (a null item is added to the list as
        // null) and the flow moves on.
        if (currentItem == null || currentItem.getValues() == null || currentItem.getValues().length == 0) {
            grantedItems.add(currentItem);
            items.remove(currentItem);
            dispatchRequest(activity, "", callback, items, 0);
            return;
        }
        // Clearing the guide flags of a non-clickable item's permissions here means a later
        // requestPermissions will not prompt for them again.
        for (String value : currentItem.getValues()) {
            if (!currentItem.clickable) {
                FeatureSwitchManager.putBoolean(value, false);
            }
            PermissionEventLogger.reportRequest(activity, tag, value, 0, null);
        }
        // The callback holds this same list object and removes the current item when the step
        // ends.
        requestWithCallback(activity, new PermissionResultCallback(activity, tag, currentItem, items, callback), currentItem.getValues());
    }

    /**
     * 顺序请求权限（强制流程）
     *
     * @param activity Activity
     * @param tag      标签
     * @param callback 回调
     * @param items    待请求项
     */
    private static void requestSequentialForced(FragmentActivity activity, String tag, IPermissionCallback callback, List<ItemConfig> items) {
        if (activity == null) {
            notifyResult(activity, callback, null, null, false, 1);
            return;
        }
        if (items == null || items.size() == 0) {
            notifyResult(activity, callback, null, null, false, 1);
            return;
        }
        ItemConfig currentItem = items.get(0);
        if (currentItem == null || currentItem.getValues() == null || currentItem.getValues().length == 0) {
            grantedItems.add(currentItem);
            items.remove(currentItem);
            dispatchRequest(activity, "", callback, items, 1);
            return;
        }
        // Already granted items are skipped here because requestPermissionsOrdered, unlike
        // requestPermissions, does no pre-filtering.
        if (isAllGranted(activity, currentItem.getValues())) {
            grantedItems.add(currentItem);
            items.remove(currentItem);
            dispatchRequest(activity, "", callback, items, 1);
            return;
        }
        for (String value : currentItem.getValues()) {
            PermissionEventLogger.reportRequest(activity, tag, value, 1, currentItem.key);
        }
        requestWithCallback(activity, new RationaleResultCallback(activity, tag, currentItem, items, callback), currentItem.getValues());
    }

    /**
     * The only writer of privacyShown in this file; passing true stops forceShow from forcing the
     * dialog again.
     */
    public static void setPrivacyShown(boolean shift) {
        privacyShown = shift;
    }

    /**
     * 检查运行时权限状态
     *
     * @param context Context
     * @param perms   权限数组
     */
    private static boolean checkRuntimePermissions(Context context, String... perms) {
        // hasRationaleForAny is true when the library reports a rationale for at least one of the
        // permissions.
        return EPermission.runtime(context, perms).hasRationaleForAny();
    }
}
