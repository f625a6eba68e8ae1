/*
 * Shows switches for the location and phone-state permissions, plus the overlay permission when
 * the float window is supported, and is reached by the route the settings fragment navigates to.
 * Each resume checks the current grant state and sets every switch without firing its change
 * event. Tapping a row requests that permission with no result callback, so the switches change
 * only on the next refresh.
 */
package com.zalrevio.module.settings;

import app.core.common.util.StatusBarUtil;
import app.floatwindow.config.FloatWindowConfig;
import permission.core.PermissionNames.PermissionGroups;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melvinex.core.framework.BaseActivity;
import com.galdetix.epermission.EPermission;
import com.zalrevio.R;
import com.zalrevio.utils.overlays.OverlaysUtils;
import com.zalrevio.view.SwitchButton;

// 系统权限设置
@Route(path = "/ar/activity/systemPermissionSetting")
public class SystemPermissionSettingActivity extends BaseActivity {
    @BindView(R.id.rl_title)
    public View titleRv;

    @BindView(R.id.sb_locate)
    public SwitchButton locateSb;              // 定位权限

    @BindView(R.id.sb_device)
    public SwitchButton deviceSb;              // 手机权限

    // 悬浮窗设置
    @BindView(R.id.rl_float_window)
    public View floatWindowRv;

    @BindView(R.id.sb_float_window)
    public SwitchButton floatWindowSb;

    @Override
    public void onViewInitialized() {
        StatusBarUtil.applyTopInset(titleRv); //应用沉浸式修改状态栏高度
        StatusBarUtil.setLightStatusBar(this, false);

        // 支持悬浮窗时才显示悬浮窗权限入口
        if (FloatWindowConfig.isSupported()) {
            // The overlay row is only ever made visible here, so on unsupported devices it keeps
            // the visibility set by the layout.
            floatWindowRv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void performDataRequest() {

    }

    @Override
    public int provideContentView() {
        return R.layout.activity_system_permission_setting;
    }

    @OnClick({
        R.id.iv_back,
        R.id.rl_locate,
        R.id.rl_device,
        R.id.rl_float_window,
    })
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.iv_back: {// 返回按钮
                finish();
                break;
            }
            case R.id.rl_locate: {// 定位权限
                // start gets no callback, so the location switch is updated only by
                // refreshPermissionStatus on a later resume.
                EPermission.runtime(this, PermissionGroups.LOCATION)
                    .start(null);
                break;
            }
            case R.id.rl_device: {// 手机权限
                EPermission.runtime(this, PermissionGroups.PHONE_STATE)
                    .start(null);
                break;
            }
            case R.id.rl_float_window: {// 悬浮窗权限
                // As with the runtime permissions, the result is not handled here; the overlay
                // switch is refreshed on resume.
                OverlaysUtils.requestOverlaysPermission(this, null);
                break;
            }

            default: {
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshPermissionStatus();
    }

    private void refreshPermissionStatus() {
        // Each group is checked separately and its callback updates only its own switch, so the
        // location and phone-state results do not depend on each other.
        EPermission.checkPermission(this, (sucessPermissions, failedPermissions) -> updateLocatePermission(sucessPermissions, failedPermissions)
            , PermissionGroups.LOCATION);

        EPermission.checkPermission(this, (sucessPermissions, failedPermissions) -> updateDevicePermission(sucessPermissions, failedPermissions)
            , PermissionGroups.PHONE_STATE);

        // 支持悬浮窗时才刷新悬浮窗权限状态
        if (FloatWindowConfig.isSupported()) {
            // The overlay switch is left untouched on unsupported devices, matching its row
            // staying unshown there.
            if (OverlaysUtils.canDrawOverlays(this)) {
                floatWindowSb.setCheckedImmediatelyNoEvent(true);
            } else {
                floatWindowSb.setCheckedImmediatelyNoEvent(false);
            }
        }
    }

    private void updateLocatePermission(String[] sucessPermissions, String[] failedPermissions) {
        // At least one granted permission in the group turns the switch on even if others failed;
        // a null or empty granted array turns it off.
        boolean isLocatePermission = sucessPermissions != null && sucessPermissions.length > 0;
        locateSb.setCheckedImmediatelyNoEvent(isLocatePermission);
    }

    private void updateDevicePermission(String[] sucessPermissions, String[] failedPermissions) {
        // Uses the same rule as the location switch: any granted phone-state permission counts as
        // on.
        boolean isDevicePermission = sucessPermissions != null && sucessPermissions.length > 0;
        deviceSb.setCheckedImmediatelyNoEvent(isDevicePermission);
    }
}
