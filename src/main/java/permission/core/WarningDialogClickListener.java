/*
 * Listens to the warning dialog RationaleResultCallback opens when it enables an item for a retry.
 * Confirming reports a "#known" click per denied permission, closes the dialog and continues the
 * forced flow without removing the item. requestSequentialForced therefore requests the same item
 * again, reported under the "#warning_dialog" tag. The negative button does nothing.
 */
package permission.core;

import privacy.util.PermissionEventLogger;

import android.view.View;

import com.galdetix.permissionsdk.listener.OnConfirmClickListener;

import java.util.List;

/**
 * 权限警告弹窗点击监听器
 *
 * 用于处理用户在权限警告弹窗中的操作
 * 当用户点击确认按钮时，继续执行后续权限请求流程
 *
 */
public class WarningDialogClickListener implements OnConfirmClickListener {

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
    public WarningDialogClickListener(RationaleResultCallback parent, List list) {
        this.parent = parent;
        this.list = list;
    }

    /**
     * 取消按钮点击回调
     *
     * @param dialog 被点击的View
     */
    @Override
    public void onNegativeClick(View dialog) {
    }

    /**
     * 确认按钮点击回调
     *
     * 处理用户点击确认按钮的事件，上报用户点击事件，关闭弹窗，并继续后续权限请求流程
     *
     * @param dialog 被点击的View
     */
    @Override
    public void onPositiveClick(View dialog) {
        // 上报用户点击"知晓"按钮事件
        if (list != null) {
            // Guarded because the warning path can be reached with a null denied list.
            for (String s : (List<String>) list) {
                PermissionEventLogger.reportSettingClick(parent.activity, s, "warning_dialog", "#known", 1, parent.item.key);
            }
        }
        // 关闭权限警告弹窗
        PermissionDialogHelper.dismissDialog(parent.activity, "PmsWarningDialog");
        // 继续后续权限请求流程
        PermissionManager.continueRequest(parent.activity, "#warning_dialog", parent.callback, parent.pendingList, 1);
    }
}
