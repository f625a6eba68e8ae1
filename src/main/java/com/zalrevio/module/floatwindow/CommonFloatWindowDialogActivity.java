/*
 * Shows a dialog activity in place of the floating weather window, then takes the user through
 * one-time guide steps before showing weather interstitial content. On start it dismisses that
 * window and stops it fetching data. It then reads a serialized model from the launch intent. The
 * shared field mGuideType drives the flow: decideGuideType picks the next step from permission
 * checks and stored "shown" flags, and updateGuideView redraws the texts, plays guide audio, saves
 * the flag and reports statistics. Clicks and onActivityResult move the flow forward. The voice
 * on/off state lives in FloatWindowConfig and is mirrored by the icon through a player listener.
 */
package com.zalrevio.module.floatwindow;

import app.image.glide.ImageRequest;
import app.common.core.image.RoundedCornersTransform;
import statistics.EventBuilder;
import statistics.StatisticsService;
import app.prefs.SharedPrefsAccessor;
import app.util.AppContext;
import app.util.DensityUtil;
import app.util.ListUtils;
import app.core.common.util.StatusBarUtil;
import app.util.StringUtils;
import app.util.ViewUtils;
import user.area.store.LocationAreaRepository;
import app.floatwindow.FloatWindowManager;
import app.weather.module.floatwindow.VoicePlayer;
import app.floatwindow.config.FloatWindowConfig;
import app.feature.widget.floatwindow.usage.TaskUtils;
import app.util.PageRouter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melvinex.core.cache.ImageService;
import com.melvinex.core.framework.BaseActivity;
import com.melvinex.core.framework.DTOBaseModel;
import com.melvinex.core.utils.Trace;
import com.melvinex.repository.db.model.DBMenuArea;
import com.zalrevio.R;
import com.zalrevio.activity.NewMainActivity;
import com.zalrevio.midware.voiceplay.audio.AudioPlayStateListener;
import com.zalrevio.module.downloadvoice.VoiceFile;
import com.zalrevio.module.floatwindow.bean.DTOFloatWindowModel;
import com.zalrevio.module.floatwindow.bean.DTOFloatWindowSupernatant;
import com.zalrevio.util.BatteryOptimizationsUtil;

/**
 * 通用悬浮窗深浅夹层页面
 */
@Route(path = "/ar/activity/commonFloatWindowDialog")
public class CommonFloatWindowDialogActivity extends BaseActivity {

    /**
     * Key under which the launching code must put a serializable DTOFloatWindowModel;
     * loadIntentData finishes the activity when the extra is missing or the model reports itself
     * unavailable.
     */
    public static final String EXTRA_DATA_KEY = "launch_float_dialog_extra_data_key";

    /**
     * Preference flags that updateGuideView sets the moment the usage-access or battery guide is
     * displayed; once a flag is true, decideGuideType no longer picks that guide, even when the
     * permission is still missing.
     */
    public static final String USAGE_PERMISSION_SHOWED_KEY = "usage_permission_showed_key";
    public static final String BATTERY_OPTIMIZATION_SHOWED_KEY = "battery_optimization_showed_key";

    public static final String TAG = CommonFloatWindowDialogActivity.class.getSimpleName();

    @BindView(R.id.iv_common_float_dialog_voice_icon)
    public ImageView mIvFloatWindowVoiceControlBtn;

    @BindView(R.id.tv_common_float_dialog_left_button)
    public TextView mTvActionLeftButton;

    @BindView(R.id.tv_common_float_dialog_right_button)
    public TextView mTvActionRightButton;

    @BindView(R.id.tv_common_float_dialog_desc)
    public TextView mTvFloatWindowDesc;

    @BindView(R.id.tv_common_float_dialog_next_button)
    public TextView mTvCommonFloatDialogNext;

    @BindView(R.id.iv_common_float_dialog_picture)
    public ImageView mIvCommonFloatDialogPicture;

    @BindView(R.id.iv_common_float_dialog_logo)
    public ImageView mIvCommonFloatDialogLogo;

    /**
     * mFloatWindowModel comes from the intent and mSupernatant is its nested content;
     * mRightAnswerOption is set only in the weather step, from the first answer option, and is
     * what the right button acts on.
     */
    private DTOFloatWindowModel mFloatWindowModel;
    private DTOFloatWindowSupernatant mSupernatant;
    private DTOFloatWindowSupernatant.AnswerOption mRightAnswerOption;
    /**
     * Placeholder value only; loadIntentData replaces it with NEW_USER_GUIDE or the result of
     * decideGuideType.
     */
    private FloatWindowGuideType mGuideType = FloatWindowGuideType.WEATHER_REPORT_GUIDE;
    /**
     * Holds the new-user flag as read before the new-user guide saves it. For a first-time user it
     * stays false for this whole activity instance, so decideGuideType will not offer the battery
     * guide during that first visit.
     */
    private boolean mUserGuideShown;

    /**
     * Cached copy of FloatWindowConfig.isVoiceEnabled(), refreshed by refreshVoiceIcon; the guide
     * steps check this copy before playing audio.
     */
    private boolean mVoiceEnabled;

    @Override
    public int provideContentView() {
        return R.layout.activity_common_float_window_dialog_layout;
    }

    @Override
    public void onViewInitialized() {
        StatusBarUtil.setLightStatusBar(this, false);

        // Releases and hides the floating window and blocks its data loading while this dialog is
        // up. onDestroy, onStop when finishing, and the close-system-dialogs broadcast each turn
        // loading back on.
        FloatWindowManager.getInstance().release();
        FloatWindowManager.getInstance().setAllowGetData(false);
        FloatWindowManager.getInstance().dismissFloatWindow();
    }

    @Override
    public void performDataRequest() {
        // The player listener is attached first so that any audio started later in this sequence
        // already updates the icon.
        registerAudioListener();

        loadIntentData();

        refreshVoiceIcon();

        // For a first-time user, loadIntentData only sets mGuideType and draws nothing, so this
        // call renders the new-user screen.
        updateGuideView();

        registerScreenReceiver();
    }

    @Override
    public void onDestroy() {
        FloatWindowManager.getInstance().setAllowGetData(true);

        // Sends a "finish" statistic before the player is torn down; reportFloatWindowEvent sends
        // nothing if no valid model was loaded.
        reportFloatWindowEvent("finish");
        VoicePlayer.getInstance().stop();
        VoicePlayer.getInstance().stopAll();
        VoicePlayer.getInstance().release();
        unregisterScreenReceiver();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Re-enables data loading as soon as the activity is finishing, because onDestroy may run
        // noticeably later.
        if (isFinishing()) {
            FloatWindowManager.getInstance().setAllowGetData(true);
        }
    }

    /**
     * A tap on the root layout is handled exactly like the left button, so what it does depends on
     * the current guide step.
     */
    @OnClick({R.id.fl_common_float_dialog_root, R.id.iv_common_float_dialog_voice_icon, R.id.tv_common_float_dialog_left_button,
            R.id.tv_common_float_dialog_right_button, R.id.tv_common_float_dialog_next_button, R.id.iv_common_float_dialog_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_common_float_dialog_root:
            case R.id.tv_common_float_dialog_left_button:
                // In the new-user step the left button means "turn sound on"; decideGuideType then
                // moves to the usage, battery or weather step.
                if (mGuideType == FloatWindowGuideType.NEW_USER_GUIDE) {
                    reportGuideEvent("click", "openVoiceGuidance");

                    setVoiceEnabled(true);
                    decideGuideType();
                } else if (mGuideType == FloatWindowGuideType.USAGE_PERMISSION_GUIDE) {
                    reportGuideEvent("click", "desktopOnlyGuidance");

                    Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                    // Request code 1 is matched in onActivityResult, which re-checks usage access
                    // when the settings screen returns.
                    startActivityForResult(intent, 1);

                    if (mVoiceEnabled) {
                        VoicePlayer.getInstance().stopAll();
                        VoicePlayer.getInstance().play(FloatWindowConfig.getUsageGuideAudio(), true);
                    }
                } else if (mGuideType == FloatWindowGuideType.BATTERY_OPTIMIZATION_PERMISSION_GUIDE) {
                    reportGuideEvent("click", "batteryGuidance");

                    // ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS exists only from API 23. On
                    // older devices, or when no activity can take the intent, the step is skipped
                    // through decideGuideType. Request code 2 is handled in onActivityResult.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        try {
                            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                            intent.setData(Uri.parse("package:" + AppContext.getContext().getPackageName()));
                            startActivityForResult(intent, 2);
                        } catch (Exception ignore) {
                            decideGuideType();
                        }
                    } else {
                        decideGuideType();
                    }
                } else if (mGuideType == FloatWindowGuideType.WEATHER_REPORT_GUIDE) {
                    // In the weather step the left button reads "知道了" and just closes the dialog.
                    finish();
                }
                break;
            case R.id.tv_common_float_dialog_right_button:
                // Right button: the new-user step turns sound off, the usage step declines and
                // moves on, and the weather step follows the first answer option. The battery step
                // hides this button, so it has no branch.
                if (mGuideType == FloatWindowGuideType.NEW_USER_GUIDE) {
                    setVoiceEnabled(false);
                    decideGuideType();
                } else if (mGuideType == FloatWindowGuideType.USAGE_PERMISSION_GUIDE) {
                    decideGuideType();
                } else if (mGuideType == FloatWindowGuideType.WEATHER_REPORT_GUIDE) {
                    reportFloatWindowEvent("click");

                    handleAnswerOptionJump(mRightAnswerOption);
                    finish();
                }
                break;
            // The next button is visible only in the battery step, where it takes the place of the
            // right button.
            case R.id.tv_common_float_dialog_next_button:
                finish();
                break;
            case R.id.iv_common_float_dialog_voice_icon:
                toggleVoice();

                // In the new-user step, toggling the sound icon counts as answering the voice
                // question and moves the flow to the next step.
                if (mGuideType == FloatWindowGuideType.NEW_USER_GUIDE) {
                    decideGuideType();
                }
                break;
            case R.id.iv_common_float_dialog_setting:
                reportGuideEvent("click", "setting");

                Intent intentSetting = new Intent(CommonFloatWindowDialogActivity.this, NewMainActivity.class);
                intentSetting.setData(Uri.parse("app" + "://"
                        + AppContext.getContext().getPackageName() + "/ar/activity/floatWindowSetting"));
                PageRouter.startActivitySafely(CommonFloatWindowDialogActivity.this, intentSetting);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Screen off stops all audio but keeps the dialog open. ACTION_CLOSE_SYSTEM_DIALOGS re-enables
     * floating-window data loading and closes the dialog.
     */
    private BroadcastReceiver mScreenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, Intent.ACTION_SCREEN_OFF)) {
                VoicePlayer.getInstance().stop();
                VoicePlayer.getInstance().stopAll();
            } else if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                FloatWindowManager.getInstance().setAllowGetData(true);
                finish();
            }
        }
    };

    private void registerScreenReceiver() {
        if (mScreenReceiver == null) {
            return;
        }

        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            // Registration errors are only printed, so the dialog still works without the screen
            // and system-dialog reactions.
            registerReceiver(mScreenReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unregisterScreenReceiver() {
        if (mScreenReceiver == null) {
            return;
        }
        unregisterReceiver(mScreenReceiver);
    }

    private void refreshVoiceIcon() {
        mVoiceEnabled = FloatWindowConfig.isVoiceEnabled();
        // The icon follows the persisted setting, e.g. isVoiceEnabled() true gives
        // float_dialog_audio_3, false gives float_dialog_audio_close.
        mIvFloatWindowVoiceControlBtn.setImageResource(mVoiceEnabled ? R.drawable.float_dialog_audio_3
                : R.drawable.float_dialog_audio_close);
    }

    private void registerAudioListener() {
        // onStart switches the icon to the playing background with an animation; every other
        // player callback calls refreshVoiceIcon, which resets the image from the persisted voice
        // setting.
        VoicePlayer.getInstance().addPlayStateListener(new AudioPlayStateListener() {

            @Override
            public void onStart() {
                ViewUtils.setBackgroundResource(mIvFloatWindowVoiceControlBtn, R.drawable.float_window_audio_playing_bg);
                ViewUtils.startAnimation(mIvFloatWindowVoiceControlBtn);
            }

            @Override
            public void onResume() {
                refreshVoiceState(CommonFloatWindowDialogActivity.this);
            }

            @Override
            public void onStop() {
                refreshVoiceState(CommonFloatWindowDialogActivity.this);
            }

            @Override
            public void onPause() {
                refreshVoiceState(CommonFloatWindowDialogActivity.this);
            }

            @Override
            public void onComplete() {
                refreshVoiceState(CommonFloatWindowDialogActivity.this);
            }

            @Override
            public void onError(String msg) {
                refreshVoiceState(CommonFloatWindowDialogActivity.this);
            }
        });
    }

    /**
     * Routes by adType. "webview" opens NewMainActivity with the link as an extra; "deeplink"
     * passes the deeplink as the intent data URI; any other type opens NewMainActivity with the
     * default city, or the location city if there is none. It returns without navigating when the
     * needed link is empty, and no city extras are added when neither city exists.
     */
    private void handleAnswerOptionJump(DTOFloatWindowSupernatant.AnswerOption answerOption) {
        if (answerOption == null || !answerOption.isAvailable()) {
            Trace.error(TAG, "dealIntentJump() fail, because answerOption is not validate");
            return;
        }

        if (TextUtils.equals(answerOption.getAdType(), "webview")) {
            if (!StringUtils.isNotEmpty(answerOption.getLink())) {
                return;
            }

            Intent intent = new Intent(this, NewMainActivity.class);
            intent.setAction("action_webview");
            intent.putExtra("redirect_webview_content", answerOption.getLink());
            PageRouter.startActivitySafely(this, intent);
        } else if (TextUtils.equals(answerOption.getAdType(), "deeplink")) {
            String deepLink = answerOption.getDeeplink();
            if (!StringUtils.isNotEmpty(answerOption.getDeeplink())) {
                return;
            }

            Intent intent = new Intent(this, NewMainActivity.class);
            intent.setData(Uri.parse(deepLink));
            PageRouter.startActivitySafely(this, intent);
        } else {
            Intent intent = new Intent(this, NewMainActivity.class);
            DBMenuArea city = LocationAreaRepository.getInstance().getDefaultCity();
            if (city == null) {
                city = LocationAreaRepository.getInstance().getLocationCity();
            }
            if (city != null) {
                intent.putExtra("redirect_city_id", city.getAreaId());
                intent.putExtra("redirect_city_aoi_id", city.getAoiId());
            }

            PageRouter.startActivitySafely(this, intent);
        }
    }

    private void loadIntentData() {
        if (getIntent() == null || getIntent().getExtras() == null) {
            reportError("intent data is not available");
            finish();
            return;
        }

        // A wrong type under EXTRA_DATA_KEY would throw ClassCastException here; a missing extra
        // gives null and ends in finish().
        mFloatWindowModel = (DTOFloatWindowModel) getIntent().getExtras().getSerializable(EXTRA_DATA_KEY);
        if (mFloatWindowModel == null || !mFloatWindowModel.isAvailable()) {
            reportError("floatWindowModel data is not available");
            finish();
            return;
        }

        mSupernatant = mFloatWindowModel.getSupernatant();
        // The first-time path only sets the type, because performDataRequest draws it next.
        // Returning users go through decideGuideType, which also draws the chosen step.
        mUserGuideShown = SharedPrefsAccessor.getInstance().getBoolean("tttq_float_dialog_user_guide_showed_key", false);
        if (!mUserGuideShown) {
            mGuideType = FloatWindowGuideType.NEW_USER_GUIDE;
        } else {
            decideGuideType();
        }

        if (mSupernatant.isAvailable() && StringUtils.isNotEmpty(mSupernatant.getBackgroundUrl())) {
            ImageRequest request = new ImageRequest();
            request.setImageView(mIvCommonFloatDialogPicture)
                    .setUrl(mSupernatant.getBackgroundUrl())
                    .setCorners(new RoundedCornersTransform(DensityUtil.dp2px(29.0f), false, false, true, true));
            ImageService.loadImage(request);
        }
    }

    private void toggleVoice() {
        // Reads the persisted setting rather than mVoiceEnabled. Turning sound off stops playback
        // and reports "offSound"; turning it on only saves the new value.
        boolean enabled = FloatWindowConfig.isVoiceEnabled();
        if (enabled) {
            VoicePlayer.getInstance().stopAll();
            reportGuideEvent("click", "offSound");
        }
        setVoiceEnabled(!enabled);
    }

    /**
     * Saving first and then calling refreshVoiceIcon keeps FloatWindowConfig, mVoiceEnabled and
     * the icon in step.
     */
    private void setVoiceEnabled(boolean enabled) {
        FloatWindowConfig.setVoiceEnabled(enabled);
        refreshVoiceIcon();
    }

    private void reportShowEvent() {
        StatisticsService.send(new EventBuilder().setAction("show").setLayer("position")
                .setModule("floatWindow").setPosition("xxlAdUnderFloatWindow"));
    }

    private void reportError(String value) {
        if (!StringUtils.isNotEmpty(value)) {
            return;
        }

        StatisticsService.send(new EventBuilder().setAction("error")
                .setLayer("floatingWindowLayer").setValue(value));
    }

    /**
     * Sends nothing unless a valid model was loaded. The expand mode is "auto" only when
     * mSupernatant is valid and expanded, otherwise "normal"; the voice mode comes from the
     * persisted setting.
     */
    private void reportFloatWindowEvent(String action) {
        if (!StringUtils.isNotEmpty(action) || mFloatWindowModel == null || !mFloatWindowModel.isAvailable()) {
            return;
        }

        StatisticsService.send(new EventBuilder().setAction(action).setLayer("floatingWindowLayer")
                .setValue(mFloatWindowModel.getType()).setEventName(mFloatWindowModel.getEventName())
                .setExpandMode(DTOBaseModel.isValidate(mSupernatant) && mSupernatant.isExpanded() ? "auto" : "normal")
                .setVoiceMode(FloatWindowConfig.isVoiceEnabled() ? "sound" : "offSound"));
    }

    private void reportGuideEvent(String action, String position) {
        if (!StringUtils.isNotEmpty(action, position)) {
            return;
        }

        StatisticsService.send(new EventBuilder().setAction(action).setLayer("floatingWindowLayer")
                .setPosition(position));
    }

    /**
     * Order of preference: usage guide, then battery guide, then weather content. Example for a
     * first-time user with neither permission: the new-user answer leads here, and usage is chosen
     * and its flag saved. After returning from settings, usage is skipped because of that flag,
     * and battery is skipped because mUserGuideShown is false, so the weather step shows.
     */
    private void decideGuideType() {
        if (isUsagePermissionGuideNeeded()) {
            mGuideType = FloatWindowGuideType.USAGE_PERMISSION_GUIDE;
        } else if (isBatteryOptimizationGuideNeeded() && mUserGuideShown) {
            mGuideType = FloatWindowGuideType.BATTERY_OPTIMIZATION_PERMISSION_GUIDE;
        } else {
            mGuideType = FloatWindowGuideType.WEATHER_REPORT_GUIDE;
        }
        updateGuideView();
    }

    private boolean isBatteryOptimizationGuideNeeded() {
        // True only when the app is still subject to battery optimizations and the battery guide
        // has never been displayed.
        return !BatteryOptimizationsUtil.isIgnoringBatteryOptimizations(this) && !SharedPrefsAccessor.getInstance()
                .getBoolean(BATTERY_OPTIMIZATION_SHOWED_KEY, false);
    }

    private boolean isUsagePermissionGuideNeeded() {
        // True only when usage-stats access is missing and the usage guide has never been
        // displayed.
        return !TaskUtils.hasUsageStatsPermission(this) && !SharedPrefsAccessor.getInstance()
                .getBoolean(USAGE_PERMISSION_SHOWED_KEY, false);
    }

    /**
     * Each guide step saves its "shown" flag as soon as it is drawn, not when the user accepts, so
     * a later decideGuideType call skips it whatever the user chose.
     */
    private void updateGuideView() {
        switch (mGuideType) {
            case NEW_USER_GUIDE:
                mTvFloatWindowDesc.setText("点击声音按钮，可以随时开关声音哦~");
                mTvActionLeftButton.setText("方便听声音");
                mTvActionRightButton.setText("不方便");
                mTvCommonFloatDialogNext.setVisibility(View.GONE);
                SharedPrefsAccessor.getInstance().saveBoolean("tttq_float_dialog_user_guide_showed_key", true);
                reportGuideEvent("show", "openVoiceGuidance");
                break;
            case USAGE_PERMISSION_GUIDE:
                mTvFloatWindowDesc.setText("欢迎使用天气悬浮窗，将为您设置免打扰模式，更好用哦~");
                mTvActionLeftButton.setText("好的");
                mTvActionRightButton.setText("不用");
                mTvCommonFloatDialogNext.setVisibility(View.GONE);
                if (mVoiceEnabled) {
                    VoicePlayer.getInstance().stopAll();
                    VoicePlayer.getInstance().play("float_window_usage_permission_guide.mp3", true);
                }
                SharedPrefsAccessor.getInstance().saveBoolean(USAGE_PERMISSION_SHOWED_KEY, true);
                reportGuideEvent("show", "desktopOnlyGuidance");
                break;
            case BATTERY_OPTIMIZATION_PERMISSION_GUIDE:
                mTvFloatWindowDesc.setText("欢迎使用天气悬浮窗，开启电量权限，悬浮窗服务更加稳定哦~");
                mTvActionLeftButton.setText("好的");
                // The battery step offers only "好的" plus the next button, so the right-button
                // handler has no battery branch.
                mTvActionRightButton.setVisibility(View.GONE);
                mTvCommonFloatDialogNext.setVisibility(View.VISIBLE);
                if (mVoiceEnabled) {
                    VoicePlayer.getInstance().stopAll();
                    VoicePlayer.getInstance().play("float_window_battery_permission_guide.mp3", true);
                }
                SharedPrefsAccessor.getInstance().saveBoolean(BATTERY_OPTIMIZATION_SHOWED_KEY, true);
                reportGuideEvent("show", "batteryGuidance");
                break;
            case WEATHER_REPORT_GUIDE:
                // Weather content needs available content text and answer options accepted by
                // ListUtils.allNotEmpty; otherwise the dialog closes without showing anything.
                if (mSupernatant == null || !mSupernatant.isAvailable()
                        || !StringUtils.isNotEmpty(mSupernatant.getContent())
                        || !ListUtils.allNotEmpty(mSupernatant.getAnswerOptions())) {
                    finish();
                    break;
                }

                mTvFloatWindowDesc.setText(mSupernatant.getContent());
                mTvActionLeftButton.setText("知道了");
                // The right button starts hidden and reappears only when the first answer option
                // exists and is available, showing that option's text.
                mTvActionRightButton.setVisibility(View.GONE);
                mTvCommonFloatDialogNext.setVisibility(View.GONE);

                if (mSupernatant.getAnswerOptions().size() >= 1) {
                    mRightAnswerOption = mSupernatant.getAnswerOptions().get(0);
                    if (mRightAnswerOption != null && mRightAnswerOption.isAvailable()) {
                        mTvActionRightButton.setText(mRightAnswerOption.getText());
                        mTvActionRightButton.setVisibility(View.VISIBLE);
                    }
                }

                // Remote voice plays only with sound enabled and both the URL and the MD5 present.
                if (mVoiceEnabled && StringUtils.isNotEmpty(mSupernatant.getVoiceUrl(), mSupernatant.getVoiceMd5())) {
                    VoicePlayer.getInstance().playVoiceFile(new VoiceFile(mSupernatant.getVoiceUrl(), mSupernatant.getVoiceMd5(), true));
                }

                reportFloatWindowEvent("show");
                break;
            default:
                break;
        }
    }

    /**
     * Static bridge the anonymous player listener uses to reach the private refreshVoiceIcon of
     * this activity.
     */
    public static void refreshVoiceState(CommonFloatWindowDialogActivity activity) {
        activity.refreshVoiceIcon();
    }

    /**
     * Steps of the guide flow; decideGuideType chooses among the last three, and NEW_USER_GUIDE is
     * set only by loadIntentData.
     */
    public enum FloatWindowGuideType {

        /**
         * 新用户欢迎引导语
         */
        NEW_USER_GUIDE,

        /**
         * 使用权限引导
         */
        USAGE_PERMISSION_GUIDE,

        /**
         * 电量优化权限引导
         */
        BATTERY_OPTIMIZATION_PERMISSION_GUIDE,

        /**
         * 天气夹层插播
         */
        WEATHER_REPORT_GUIDE

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The usage permission is re-checked directly, not taken from resultCode. On success the
        // floating-window manager is told, and then the flow moves on either way.
        if (requestCode == 1) {
            if (TaskUtils.hasUsageStatsPermission(this)) {
                FloatWindowManager.getInstance().onUsagePermissionGranted();

                reportGuideEvent("open", "desktopOnlyGuidance");
            }
            VoicePlayer.getInstance().stopAll();
            decideGuideType();
        } else if (requestCode == 2) {
            VoicePlayer.getInstance().stopAll();
            mGuideType = CommonFloatWindowDialogActivity.FloatWindowGuideType.WEATHER_REPORT_GUIDE;
            updateGuideView();

            if (BatteryOptimizationsUtil.isIgnoringBatteryOptimizations(this)) {
                reportGuideEvent("open", "batteryGuidance");
            }
        }
    }

}
