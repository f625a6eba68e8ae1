/*
 * Listens to the setting dialog RationaleResultCallback opens in the forced flow, using that
 * callback's activity, item, pending list and final callback. Declining records the item as denied
 * and continues; accepting hands over to showSettingGuide, which resumes the flow once the
 * library's settings executor answers. The list holds the denied permission names and is used only
 * for click reports.
 */
package permission.core;

import privacy.util.PermissionEventLogger;

import android.view.View;

import com.galdetix.permissionsdk.listener.OnConfirmClickListener;

import java.util.List;

/**
 * 跳转系统设置弹窗点击监听器类
 *
 * 处理跳转系统设置弹窗的用户交互事件
 * 包括用户选择不去设置和去设置的操作处理
 *
 */
public class SettingDialogClickListener implements OnConfirmClickListener {

    // 父回调对象
    public final RationaleResultCallback parent;

    // 权限键列表
    public final List list;

    /**
     * 构造函数
     *
     * @param parent 父回调对象
     * @param list 权限键列表
     */
    public SettingDialogClickListener(RationaleResultCallback parent, List list) {
        this.parent = parent;
        this.list = list;
    }

    /**
     * 取消按钮点击回调
     *
     * 用户选择不去设置时执行，上报点击事件，关闭弹窗，将项添加到拒绝列表，继续后续流程
     *
     * @param dialog 被点击的View
     */
    @Override
    public void onNegativeClick(View dialog) {
        // 上报用户点击不去设置事件
        for (String s : (List<String>) list) {
            // The list is non-null here because RationaleResultCallback opens this dialog only
            // after a non-null denied list.
            PermissionEventLogger.reportSettingClick(parent.activity, s, "setting_dialog", "#not_setting", 1, parent.item.key);
        }
        // 关闭设置提示弹窗
        PermissionDialogHelper.dismissDialog(parent.activity, "PmsSettingDialog");
        // 将项添加到拒绝列表，并从待处理列表中移除
        PermissionManager.getDeniedItems().add(parent.item);
        // Removed before continuing, otherwise the forced sequencer would request this item again.
        parent.pendingList.remove(parent.item);
        // 继续后续权限请求流程
        PermissionManager.continueRequest(parent.activity, "", parent.callback, parent.pendingList, 1);
    }

    /**
     * 确认按钮点击回调
     *
     * 用户选择去设置时执行，上报点击事件，跳转到系统设置页面
     *
     * @param dialog 被点击的View
     */
    @Override
    public void onPositiveClick(View dialog) {
        // 上报用户点击去设置事件
        for (String s : (List<String>) list) {
            // showSettingGuide removes the item itself, and only when the permissions end up
            // granted.
            PermissionEventLogger.reportSettingClick(parent.activity, s, "setting_dialog", "#go_setting", 1, parent.item.key);
        }
        // 显示权限设置页面
        PermissionManager.showSettingGuide(parent.activity, 1, parent.item, parent.pendingList, parent.callback);
    }
}
