/*
 * Handles the answer to one mode 1 request started by requestSequentialForced. A grant records and
 * removes the item and continues the forced flow. A denial opens the setting dialog handled by
 * SettingDialogClickListener, or, for a visible item, uses the item's enabled field as a one-time
 * retry switch through the warning dialog. All other cases record the item as denied. Every event
 * is reported with mode 1 and the item's key.
 */
package permission.core;

import app.permission.callback.ListPermissionCallback;
import privacy.model.ItemConfig;
import privacy.util.PermissionEventLogger;

import androidx.fragment.app.FragmentActivity;

import com.galdetix.permissionsdk.callback.IPermissionCallback;

import java.util.List;

/**
 * 理由权限请求结果回调类
 *
 * 处理权限请求的主要回调逻辑，特别是权限被拒绝时的处理
 * 当权限被拒绝时，分析权限状态，决定是否显示跳转系统设置的弹窗或权限提示弹窗
 * 当权限被授予时，上报授予事件并继续后续流程
 *
 */
public class RationaleResultCallback extends ListPermissionCallback {

    // Activity实例
    public final FragmentActivity activity;

    // 标记字符串
    public final String tag;

    // 权限配置项
    public final ItemConfig item;

    // 待处理项列表
    public final List pendingList;

    // 权限结果回调接口
    public final IPermissionCallback callback;

    /**
     * 构造函数
     *
     * @param activity Activity实例
     * @param tag 标记字符串
     * @param item 权限配置项
     * @param pendingList 待处理项列表
     * @param callback 权限结果回调接口
     */
    public RationaleResultCallback(FragmentActivity activity, String tag, ItemConfig item, List pendingList, IPermissionCallback callback) {
        this.activity = activity;
        this.tag = tag;
        this.item = item;
        this.pendingList = pendingList;
        this.callback = callback;
    }

    /**
     * 权限被拒绝时的回调方法
     *
     * 上报拒绝事件，并根据权限状态决定显示跳转系统设置的弹窗、权限提示弹窗或继续后续流程
     *
     * @param permissionsDenied 被拒绝的权限列表
     * @param permissionsKeys 另一组权限列表
     */
    @Override
    public void onDenied(List<String> permissionsDenied, final List<String> permissionsKeys) {
        // 标记是否需要引导去系统设置
        boolean allDenied = false;

        if (permissionsDenied != null) {
            // 检查被拒绝权限的状态
            allDenied = PermissionManager.hasRuntimePermissions(activity, permissionsDenied.toArray(new String[0]));
            for (String s : permissionsDenied) {
                if (allDenied) {
                    PermissionEventLogger.reportForeverDenied(activity, tag, s, 1, item.key);
                } else {
                    PermissionEventLogger.reportDenied(activity, tag, s, 1, item.key);
                }
            }
        }

        // The setting dialog takes precedence over the visible and enabled checks.
        if (allDenied) {
            // 显示跳转系统设置的弹窗
            PermissionDialogHelper.showSettingDialog(activity, 1, item, new SettingDialogClickListener(this, permissionsDenied));
        } else {
            // 根据项的可见性和启用状态决定下一步操作
            if (!item.visible) {
                // 项不可见，直接添加到拒绝列表并继续下一步
                PermissionManager.getDeniedItems().add(item);
                pendingList.remove(item);
                PermissionManager.continueRequest(activity, "", callback, pendingList, 1);
            } else {
                // enabled acts as a retry switch. Starting from false: the first denial sets it
                // true and shows the warning, and confirming continues with the item still at the
                // head, so it is requested again. The second denial finds it true, sets it back to
                // false and records the item as denied. If it starts true, the first denial
                // records the item as denied.
                if (item.enabled) {
                    // 项已启用，禁用它并添加到拒绝列表继续下一步
                    item.enabled = false;
                    PermissionManager.getDeniedItems().add(item);
                    pendingList.remove(item);
                    PermissionManager.continueRequest(activity, "", callback, pendingList, 1);
                } else {
                    // 启用项，显示权限提示弹窗
                    item.enabled = true;
                    PermissionDialogHelper.showWarningDialog(activity, 1, item, new WarningDialogClickListener(this, permissionsDenied));
                }
            }
        }
    }

    /**
     * 权限被授予时的回调方法
     *
     * 处理权限请求被授予的情况，上报每个被授予权限的事件
     * 将当前项添加到授予列表，并从待处理列表中移除，继续后续流程
     *
     * @param permissionsGrantedKeys 被授予的权限键列表
     */
    @Override
    public void onGranted(List<String> permissionsGrantedKeys) {
        if (permissionsGrantedKeys != null) {
            // 上报每个被授予权限的事件
            for (String s : permissionsGrantedKeys) {
                PermissionEventLogger.reportGranted(activity, tag, s, 1, item.key);
            }
        }
        // 添加到授予列表并从待处理列表中移除
        PermissionManager.getGrantedItems().add(item);
        // Removing the head item lets continueRequest move on to the next one.
        pendingList.remove(item);
        // 继续后续权限请求流程
        PermissionManager.continueRequest(activity, "", callback, pendingList, 1);
    }
}
