/*
 * Listens to the setting dialog PermissionResultCallback opens for a clickable item in the mode 0
 * flow. Only the positive button acts: it reports each denied permission and passes the item and
 * pending list to showSettingGuide with mode 0. The negative button does nothing, so the flow is
 * not continued from here.
 */
package permission.core;

import privacy.util.PermissionEventLogger;

import android.view.View;

import com.galdetix.permissionsdk.listener.OnConfirmClickListener;

import java.util.List;

/**
 * 设置弹窗确认监听器
 *
 * 当用户选择手动开启权限时，引导用户到系统设置页面
 * 处理用户在设置弹窗中的确认和取消操作
 *
 */
public class SettingDialogConfirmListener implements OnConfirmClickListener {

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
    public SettingDialogConfirmListener(PermissionResultCallback parent, List list) {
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
        // 空方法，用户取消设置时不执行任何操作
    }

    /**
     * 确认按钮点击回调
     *
     * 上报所有被拒绝权限的设置点击事件，并显示权限设置引导
     *
     * @param view 被点击的View
     */
    @Override
    public void onPositiveClick(View view) {
        // 上报所有被拒绝权限的设置点击事件
        for (String s : (List<String>) list) {
            // The list is non-null here because PermissionResultCallback opens this dialog only
            // when its denied list was non-null.
            PermissionEventLogger.reportSettingClick(parent.activity, s, "setting_dialog", "#go_setting", 0, parent.item.key);
        }
        // 显示权限设置引导
        PermissionManager.showSettingGuide(parent.activity, 0, parent.item, parent.pendingList, parent.callback);
    }
}
