/*
 * Activity with a single switch that turns the resident notification on or off. Turning it off
 * stops KeepAliveService and cancels the notification. Turning it on succeeds at once when system
 * notifications are allowed. Otherwise the switch is reverted, a permission dialog is shown and
 * waitingForPermission is set, so onResume can finish enabling once the user comes back with
 * permission granted.
 */
package com.zalrevio.notification;

import app.util.PageRouter;
import app.notify.NotificationSupport;
import base.weather.permission.NotificationPermissionHelper;
import app.notify.ResidentNotificationHelper;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melvinex.core.framework.BaseActivity;
import com.zalrevio.R;
import com.zalrevio.module.alive.KeepAliveService;
import com.zalrevio.view.SwitchButton;

import app.core.kit.util.ImmersionUtils;

public class ResidentNotificationSettingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Set only when the switch was turned on while system notifications were blocked and the
     * permission dialog was shown. Both direct branches of onCheckedChanged clear it, and onResume
     * reads it.
     */
    private boolean waitingForPermission;
    private SwitchButton notificationSwitch;
    private RelativeLayout titleLayout;
    private ImageView backButton;

    /**
     * The switch shows on only when system notifications are enabled and the stored resident flag
     * is on; a stored true with notifications blocked shows off. The no-event setter keeps
     * onCheckedChanged from firing and re-running the enable or disable path.
     */
    private void updateSwitchState() {
        boolean useYogaSwitch = NotificationSupport.areNotificationsEnabled();
        boolean checked = false;
        if (useYogaSwitch) {
            checked = ResidentNotificationHelper.isResidentEnabled();
        }
        notificationSwitch.setCheckedImmediatelyNoEvent(checked);
    }

    @Override
    public int provideContentView() {
        return R.layout.activity_resident_notification_setting;
    }

    @Override
    public void onViewInitialized() {
        // Must run first, because fitStatusBar and updateSwitchState use the view fields that
        // initViews assigns.
        initViews();

        // 沉浸状态栏(状态栏文字适配)
        ImmersionUtils.fitStatusBar(titleLayout);

        // 更新开关状态
        updateSwitchState();
    }

    /**
     * 必须实现的方法，即使为空
     */
    @Override
    public void performDataRequest() {

    }

    private void initViews() {
        notificationSwitch = findViewById(R.id.notification_switch);
        titleLayout = findViewById(R.id.rlTitle);
        backButton = findViewById(R.id.iv_setting_back);

        //切换开关事件
        notificationSwitch.setOnCheckedChangeListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * Handles three outcomes: switched off, switched on with notifications allowed, or switched on
     * while notifications are blocked.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            //notify disabled
            PageRouter.stopServiceSafely(this, new Intent(this, KeepAliveService.class));
            ResidentNotificationHelper.setResidentEnabled(false);
            ResidentNotificationHelper.cancelNotification();
            waitingForPermission = false;
            return;
        }
        // Notifications are already allowed, so the flag is stored and the notification refreshed
        // at once, with no dialog.
        if (NotificationSupport.areNotificationsEnabled()) {
            //notify enabled
            ResidentNotificationHelper.setResidentEnabled(true);
            ResidentNotificationHelper.refreshResident(true);
            waitingForPermission = false;
            return;
        }
        //switch to disable mode, show permission request
        notificationSwitch.setCheckedImmediatelyNoEvent(false);
        NotificationPermissionHelper.showPermissionDialog(this, null, true);
        waitingForPermission = true;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_setting_back) {
            finish();
        }
    }

    /**
     * Runs again after the permission dialog or system settings close. If permission is still
     * missing, the switch stays off and the flag stays set, so a later resume can still complete
     * the enable.
     */
    @Override
    public void onResume() {
        super.onResume();
        //permission is done, enable notification
        if (waitingForPermission && NotificationSupport.areNotificationsEnabled()) {
            ResidentNotificationHelper.setResidentEnabled(true);
            ResidentNotificationHelper.refreshResidentLocal();
            notificationSwitch.setCheckedImmediatelyNoEvent(true);
        }
    }

}
