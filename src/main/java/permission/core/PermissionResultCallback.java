/*
 * Handles the answer to one mode 0 request started by requestSequentially. A grant records the
 * item in PermissionManager's shared granted list, removes it from the pending list and continues
 * the flow. A clickable item that is denied opens the setting or warning dialog, and control
 * passes to SettingDialogConfirmListener or WarningDialogConfirmListener. A non-clickable item, or
 * any exception, is recorded as denied and the flow continues. The pending list is the same object
 * requestSequentially works on, so removing the item is what advances the flow.
 */
package permission.core;

import app.permission.callback.ListPermissionCallback;
import privacy.model.ItemConfig;
import privacy.util.PermissionEventLogger;

import androidx.fragment.app.FragmentActivity;

import com.galdetix.permissionsdk.callback.IPermissionCallback;

import java.util.List;

/**
 * 权限请求结果回调（普通流程）
 *
 * 用于处理权限请求的结果回调，包括授予和拒绝两种情况的处理逻辑
 * 提供权限授予和拒绝的具体处理方法，以及相关的用户交互逻辑
 *
 */
public class PermissionResultCallback extends ListPermissionCallback {

    // Activity实例
    public final FragmentActivity activity;

    // 标签字符串
    public final String tag;

    // 权限配置项
    public final ItemConfig item;

    // 待处理项列表
    public final List pendingList;

    // 权限请求回调
    public final IPermissionCallback callback;

    /**
     * 构造函数
     *
     * @param activity Activity实例
     * @param tag      标签字符串
     * @param item     权限配置项
     * @param pendingList 待处理项列表
     * @param callback 权限请求回调
     */
    public PermissionResultCallback(FragmentActivity activity, String tag, ItemConfig item, List pendingList, IPermissionCallback callback) {
        this.activity = activity;
        this.tag = tag;
        this.item = item;
        this.pendingList = pendingList;
        this.callback = callback;
    }

    /**
     * 权限被拒绝时的回调处理
     *
     * 当权限被用户拒绝时，分析是否是过度拒绝，并根据配置决定是否显示引导弹窗
     * 如果权限为可点击项，则显示引导弹窗；否则直接继续后续流程
     *
     * @param deniedPermissions 被拒绝的权限列表
     * @param neverAskAgainPermissions 另一组权限列表
     */
    @Override
    public void onDenied(List<String> deniedPermissions, final List<String> neverAskAgainPermissions) {
        try {
            // 标记是否存在过度拒绝的权限
            boolean hasExcessDenied = false;
            if (deniedPermissions != null) {
                // 检查是否存在需要引导设置的被拒绝权限
                hasExcessDenied = PermissionManager.hasRuntimePermissions(activity, deniedPermissions.toArray(new String[0]));
                for (String s : deniedPermissions) {
                    // 根据是否过度拒绝上报不同的权限拒绝事件
                    if (hasExcessDenied) {
                        // 上报过度拒绝事件
                        PermissionEventLogger.reportForeverDenied(activity, tag, s, 0, null);
                    } else {
                        // 上报普通拒绝事件
                        PermissionEventLogger.reportDenied(activity, tag, s, 0, null);
                    }
                }
            }
            // A clickable item leaves the flow waiting on a dialog and stays at the head of the
            // pending list until a listener continues.
            if (item.clickable) {
                // 如果是可点击项
                if (hasExcessDenied) {
                    // 如果存在过度拒绝，显示跳转系统设置的弹窗
                    PermissionDialogHelper.showSettingDialog(activity, 0, item, new SettingDialogConfirmListener(this, deniedPermissions));
                } else {
                    // 显示权限说明弹窗
                    PermissionDialogHelper.showWarningDialog(activity, 0, item, new WarningDialogConfirmListener(this, deniedPermissions));
                }
            } else {
                // 非可点击项直接标记为被拒绝，继续后续流程
                PermissionManager.getDeniedItems().add(item);
                // Removed before continuing, otherwise the next dispatch would request this item
                // again.
                pendingList.remove(item);
                PermissionManager.continueRequest(activity, "", callback, pendingList, 0);
            }
        } catch (Exception e) {
            // 异常处理，防止程序崩溃
            e.printStackTrace();
            // 发生异常时也继续后续流程
            PermissionManager.getDeniedItems().add(item);
            // The fallback keeps the flow moving by treating the item as denied.
            pendingList.remove(item);
            PermissionManager.continueRequest(activity, "", callback, pendingList, 0);
        }
    }

    /**
     * 权限被授予时的回调处理
     *
     * 当权限被用户授予时，上报授予事件并继续后续流程
     *
     * @param grantedPermissions 被授予的权限列表
     */
    @Override
    public void onGranted(List<String> grantedPermissions) {
        // Events are reported with mode 0 and no item key, matching the request reports made by
        // requestSequentially.
        if (grantedPermissions != null) {
            // 上报每个被授予权限的事件
            for (String s : grantedPermissions) {
                PermissionEventLogger.reportGranted(activity, tag, s, 0, null);
            }
        }
        // 将当前项添加到授予列表
        PermissionManager.getGrantedItems().add(item);
        // 从待处理列表中移除当前项
        pendingList.remove(item);
        // 继续处理下一个权限请求
        PermissionManager.continueRequest(activity, "", callback, pendingList, 0);
    }
}
