/*
 * Settings screen for the desktop float window, with a master switch, rain-reminder and
 * weather-warning switches, and a home-screen-only switch. Each switch click writes the new value
 * to FloatWindowConfig, and the master setter also starts or stops the FloatWindowManager
 * singleton. On view setup, syncSwitches copies the stored config and the current overlay
 * permission into the switches. Later changes flow through the setters, with
 * refreshFloatWindowState keeping the master switch in line with its two children. Turning on the
 * master switch without overlay permission, or home-only mode without usage access, first starts a
 * permission flow while a guide audio clip plays in the one shared player until a result arrives
 * or the screen goes away.
 */
package com.zalrevio.module.floatwindow;

import statistics.EventBuilder;
import app.storage.FileUtils2;
import app.util.CommandDispatcher;
import app.core.common.util.StatusBarUtil;
import app.floatwindow.FloatWindowManager;
import app.feature.widget.floatwindow.usage.TaskUtils;
import app.floatwindow.config.FloatWindowConfig;
import app.voice.audio.AudioPlayer;
import statistics.StatisticsService;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melvinex.core.framework.BaseActivity;
import com.zalrevio.R;
import com.zalrevio.utils.overlays.OverlaysUtils;
import com.zalrevio.view.SwitchButton;

@Route(path = "/ar/activity/floatWindowSetting")
public class FloatWindowSettingActivity extends BaseActivity {


    /**
     * Request code for the usage-access settings screen; onActivityResult acts only on results
     * carrying this value.
     */
    private final int USAGE_ACCESS_REQUEST_CODE = 1;
    /**
     * The one guide-audio player, null when nothing is playing. Each start method releases the
     * previous player first, and releaseLoader runs on permission results, detach and destroy.
     */
    private AudioPlayer loader;

    /**
     * Set when the overlay request gives no callback; onResume then reads the permission itself,
     * once, and clears the flag.
     */
    private boolean awaitingPermissionResult;


    @BindView(R.id.sb_floatWindow)
    public SwitchButton mFloatWindowSb;
    @BindView(R.id.sb_rain)
    public SwitchButton rainSb;
    @BindView(R.id.sb_warning)
    public SwitchButton warnSb;
    @BindView(R.id.sb_home_show)
    public SwitchButton homeShowSb;
    @BindView(R.id.rl_title)
    public View titleRv;
    @BindView(R.id.ll_float_window_container)
    public LinearLayout llFloatWindowContainer;
    @BindView(R.id.rl_warning)
    public RelativeLayout warnRl;
    @BindView(R.id.rl_rain)
    public RelativeLayout rainRl;
    @BindView(R.id.rl_home_show)
    public RelativeLayout homeShowRl;

    @Override
    public int provideContentView() {
        return R.layout.activity_float_window_setting;
    }

    @Override
    public void onViewInitialized() {
        StatusBarUtil.adjustTitleBar(titleRv);
        StatusBarUtil.setStatusBarDarkMode(this, false);
        syncSwitches();
    }

    @Override
    public void performDataRequest() {
    }

    private void requestOverlayPermission() {
        // Audio starts before the request so the guide plays during the permission flow. The error
        // and result callbacks stop it at once; the no-callback path stops it later through
        // onResume.
        startLoader();
        OverlaysUtils.requestOverlaysPermission(this, new OverlaysUtils.IOverlaysPermissionCallback() {
            @Override
            public void onNoCallBack() {
                awaitingPermissionResult = true;
            }

            @Override
            public void onOpenError() {
                releaseLoader();
            }

            @Override
            public void onResult(boolean hasPermission) {
                applyPermissionState(hasPermission);
            }
        });
    }

    /**
     * Shared end of both overlay permission paths (direct callback and onResume): stops the guide
     * audio, and on success turns on the master, rain and warning switches together and shows
     * their container.
     */
    private void applyPermissionState(boolean hasPermission) {
        releaseLoader();
        if (hasPermission) {
            CommandDispatcher.showToast("授权成功");
            setFloatWindowEnabled(true);
            setRainEnabled(true);
            setWarningEnabled(true);
            llFloatWindowContainer.setVisibility(View.VISIBLE);
        } else {
            CommandDispatcher.showToast("授权失败");
        }
    }

    /**
     * Beyond the both-off case, both children on turns the master on, and one on with one off
     * leaves the master as it is; e.g. rain on and warning off changes nothing here.
     */
    private void refreshFloatWindowState() {
        // 如果 天气预警和下雨提醒都是关闭的，关闭桌面悬浮窗总开关
        if (!FloatWindowConfig.isRainEnabled() && !FloatWindowConfig.isWarningEnabled()) {
            setFloatWindowEnabled(false);
            llFloatWindowContainer.setVisibility(View.GONE);
        }
        if (FloatWindowConfig.isRainEnabled() && FloatWindowConfig.isWarningEnabled()) {
            setFloatWindowEnabled(true);
        }
    }

    @OnClick({R.id.iv_back, R.id.rl_floatWindow, R.id.rl_warning, R.id.rl_rain, R.id.rl_home_show})
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_floatWindow:
                onFloatWindowClicked();
                break;
            case R.id.rl_rain:
                // Each child toggles against its current checked state, and its setter then runs
                // refreshFloatWindowState.
                setRainEnabled(!rainSb.isChecked());
                break;
            case R.id.rl_warning:
                setWarningEnabled(!warnSb.isChecked());
                break;
            case R.id.rl_home_show:
                onHomeShowClicked();
                break;
            default:
                break;
        }
    }

    /**
     * 处理主页显示开关点击逻辑
     */
    private void onHomeShowClicked() {
        if (homeShowSb.isChecked()) {
            setHomeShowEnabled(false);
        } else {
            // The guidance click is recorded only when turning the mode on, before the permission
            // check.
            trackDesktopGuidanceClick();
            if (TaskUtils.hasUsageStatsPermission(this)) {
                setHomeShowEnabled(true);
            } else {
                // Without usage access, the settings screen opens and the outcome is read in
                // onActivityResult; the home-only flag stays off until then.
                startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), USAGE_ACCESS_REQUEST_CODE);
                startSecondaryLoader();
            }
        }
    }

    /**
     * Turning off clears master, rain and warning; the warning setter's refresh then sees both
     * children off, calls the master setter again and hides the container. Turning on needs
     * overlay permission, otherwise the request flow finishes the job in applyPermissionState.
     */
    private void onFloatWindowClicked() {
        if (mFloatWindowSb.isChecked()) {
            trackSettingClick("buttonToClose");
            setFloatWindowEnabled(false);
            setRainEnabled(false);
            setWarningEnabled(false);
        } else {
            if (OverlaysUtils.canDrawOverlays(this)) {
                trackSettingClick("buttonToOpen");
                trackFloatWindowShow();
                llFloatWindowContainer.setVisibility(View.VISIBLE);
                setFloatWindowEnabled(true);
                // Once both children are on, the last refresh calls the master setter again, so
                // FloatWindowManager start can run more than once on this path.
                setRainEnabled(true);
                setWarningEnabled(true);
            } else {
                requestOverlayPermission();
            }
        }
    }

    /**
     * canShow holds only when at least one child is stored on and overlay permission is held.
     * Example: rain on, warning off, permission granted gives master checked, rain checked,
     * warning unchecked, container visible; the same config without permission gives master
     * unchecked and container hidden, leaving the stored child values as they are.
     */
    private void syncSwitches() {
        final boolean hasOverlaysPermission = OverlaysUtils.canDrawOverlays(this);
        boolean isRainOn = FloatWindowConfig.isRainEnabled();
        boolean isWarnOn = FloatWindowConfig.isWarningEnabled();
        boolean isHomeShowOn = FloatWindowConfig.isOnlyShowOnHome();
        boolean isAnyEnabled = isRainOn || isWarnOn;
        boolean canShow = isAnyEnabled && hasOverlaysPermission
                && (isRainOn || isWarnOn);
        if (!canShow) {
            // In this branch the rain and warning switches are not set from config.
            mFloatWindowSb.setCheckedImmediatelyNoEvent(false);
            homeShowSb.setCheckedImmediatelyNoEvent(isHomeShowOn);
            llFloatWindowContainer.setVisibility(View.GONE);
        } else {
            mFloatWindowSb.setCheckedImmediatelyNoEvent(isAnyEnabled);
            rainSb.setCheckedImmediatelyNoEvent(isRainOn);
            warnSb.setCheckedImmediatelyNoEvent(isWarnOn);
            homeShowSb.setCheckedImmediatelyNoEvent(isHomeShowOn);
            llFloatWindowContainer.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Plays the overlay guide clip from assets; startSecondaryLoader does the same with the
     * usage-access guide clip.
     */
    private void startLoader() {
        // Releasing any existing player first keeps at most one clip playing.
        if (loader != null) {
            loader.release();
            loader = null;
        }
        loader = new AudioPlayer();
        loader.prepareFromAsset(FileUtils2.getAssetFileDescriptor(this, FloatWindowConfig.getOverlayGuideAudio()));
        loader.start();
    }

    private void startSecondaryLoader() {
        if (loader != null) {
            loader.release();
            loader = null;
        }
        loader = new AudioPlayer();
        loader.prepareFromAsset(FileUtils2.getAssetFileDescriptor(this, FloatWindowConfig.getUsageGuideAudio()));
        loader.start();
    }

    /**
     * Click event on the settings page, with the position passed in, such as buttonToOpen or
     * buttonToClose.
     */
    private void trackSettingClick(String action) {
        StatisticsService.send(new EventBuilder()
                .setEventType("click")
                .setModule("floatingWindow")
                .setPage("settingsPage")
                .setPosition(action));
    }

    private void trackDesktopGuidanceClick() {
        StatisticsService.send(new EventBuilder()
                .setEventType("click")
                .setModule("floatingWindow")
                .setPage("settingsPage")
                .setPosition("desktopOnlyGuidance"));
    }

    private void trackDesktopGuidanceOpen() {
        StatisticsService.send(new EventBuilder()
                .setEventType("open")
                .setModule("floatingWindow")
                .setPage("settingsPage")
                .setPosition("desktopOnlyGuidance"));
    }

    private void trackFloatWindowShow() {
        StatisticsService.send(new EventBuilder()
                .setEventType("show")
                .setModule("floatingWindow")
                .setPage("settingsPage"));
    }

    /**
     * Updates the switch, persists the value, then starts or stops the manager. Children setters
     * reach this through refreshFloatWindowState.
     */
    private void setFloatWindowEnabled(boolean enabled) {
        mFloatWindowSb.setChecked(enabled);
        FloatWindowConfig.saveFloatWindowEnabled(enabled);
        if (enabled) {
            FloatWindowManager.getInstance().start();
        } else {
            FloatWindowManager.getInstance().stop();
        }
    }

    /**
     * Stop comes before release, and nulling the field makes later calls from detach or destroy do
     * nothing.
     */
    private void releaseLoader() {
        if (loader != null) {
            loader.stop();
            loader.release();
            loader = null;
        }
    }

    private void setRainEnabled(boolean enabled) {
        rainSb.setChecked(enabled);
        FloatWindowConfig.saveRainEnabled(enabled);
        refreshFloatWindowState();
    }

    private void setWarningEnabled(boolean enabled) {
        warnSb.setChecked(enabled);
        FloatWindowConfig.saveWarningEnabled(enabled);
        refreshFloatWindowState();
    }

    /**
     * Only the switch and the stored flag change; FloatWindowManager is not touched.
     */
    private void setHomeShowEnabled(boolean enabled) {
        homeShowSb.setCheckedImmediatelyNoEvent(enabled);
        FloatWindowConfig.saveHomeShowEnabled(enabled);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseLoader();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stops the usage-access guide audio first, then re-reads the permission instead of
        // relying on resultCode; the open event is tracked only on success.
        if (requestCode == USAGE_ACCESS_REQUEST_CODE) {
            releaseLoader();
            if (TaskUtils.hasUsageStatsPermission(this)) {
                trackDesktopGuidanceOpen();
                CommandDispatcher.showToast("授权成功");
                setHomeShowEnabled(true);
            } else {
                CommandDispatcher.showToast("授权失败");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseLoader();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before applying, so a later resume does not repeat the toast or the
        // switch changes.
        if (awaitingPermissionResult) {
            awaitingPermissionResult = false;
            applyPermissionState(OverlaysUtils.canDrawOverlays(this));
        }
    }
}
