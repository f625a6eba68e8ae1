/*
 * Listens to the warning dialog PermissionResultCallback opens for a clickable item in the mode 0
 * flow. Confirming reports a "#known" click per denied permission, closes the dialog and continues
 * with the pending list unchanged. Because the item is still at its head, requestSequentially
 * requests it again, reported under the "#warning_dialog" tag. The negative button does nothing.
 */
package permission.core;

import privacy.util.PermissionEventLogger;

import android.view.View;

import com.galdetix.permissionsdk.listener.OnConfirmClickListener;

import java.util.List;

/**
 * 警告弹窗确认监听器
 *
 * 用于处理权限说明弹窗的确认操作
 * 当用户在权限说明弹窗中点击确认按钮时，继续执行后续权限请求
 *
 */
public class WarningDialogConfirmListener implements OnConfirmClickListener {

    // 父回调对象
    public final PermissionResultCallback parent;

    // 权限列表
    public final List list;

    /**
     * 构造函数
     *
     * @param parent 父回调对象
     * @param list 权限列表
     */
    public WarningDialogConfirmListener(PermissionResultCallback parent, List list) {
        this.parent = parent;
        this.list = list;
    }

    /**
     * 取消按钮点击回调
     *
     * @param view 被点击的View
     */
    @Override
    public void onNegativeClick(View view) {
    }

    /**
     * 确认按钮点击回调
     *
     * 上报所有被拒绝权限的知晓点击事件，关闭"PmsWarningDialog"弹窗，并继续后续权限请求
     *
     * @param view 被点击的View
     */
    @Override
    public void onPositiveClick(View view) {
        // 上报所有被拒绝权限的知晓点击事件
        if (list != null) {
            // Guarded because PermissionResultCallback passes its denied list here even when that
            // list is null.
            for (String s : (List<String>) list) {
                PermissionEventLogger.reportSettingClick(parent.activity, s, "warning_dialog", "#known", 0, parent.item.key);
            }
        }
        // 关闭权限说明弹窗
        PermissionDialogHelper.dismissDialog(parent.activity, "PmsWarningDialog");
        // 继续后续权限请求流程
        PermissionManager.continueRequest(parent.activity, "#warning_dialog", parent.callback, parent.pendingList, 0);

    }
}
