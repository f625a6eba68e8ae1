package com.zalrevio.module.settings;

import app.notify.NotificationSupport;
import app.prefs.SharedPrefsAccessor;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.melvinex.core.framework.BaseActivity;
import com.zalrevio.R;
import com.zalrevio.view.SwitchButton;

/**
 * 提醒设置：消息提醒总开关（notification_master，未设置时为开）。设置页返回后按它刷新提醒状态。
 */
public class RemindSettingActivity extends BaseActivity {

    private static final String KEY_NOTIFICATION_MASTER = "notification_master";

    private SwitchButton masterSwitch;

    @Override
    public int provideContentView() {
        return R.layout.activity_remind_setting;
    }

    @Override
    public void onViewInitialized() {
        super.onViewInitialized();
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        masterSwitch = findViewById(R.id.sb_remind_master);
        masterSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!buttonView.isPressed()) {
                return;
            }
            SharedPrefsAccessor.getInstance().saveBoolean(KEY_NOTIFICATION_MASTER, isChecked);
            // turning reminders on while the system blocks the app's notifications leads to the
            // system setting, where they can be allowed
            if (isChecked && !NotificationSupport.areNotificationsEnabled()) {
                openSystemNotificationSetting();
            }
            setResult(Activity.RESULT_OK);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        masterSwitch.setChecked(NotificationSupport.isSupported()
                && SharedPrefsAccessor.getInstance().getBoolean(KEY_NOTIFICATION_MASTER, Boolean.TRUE));
    }

    private void openSystemNotificationSetting() {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
