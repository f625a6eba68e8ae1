/*
 * Builds the settings screen as a fragment whose rows are shown, hidden or labelled from platform,
 * brand, feature-support and widget checks when the view is initialized. Two boolean arguments,
 * read in onHandleArguments, decide whether the back icon is hidden and whether the page scrolls
 * to the resident-notification row after it resumes. Each resume rechecks the debug-assist row and
 * the new-version marker, then runs any pending scroll. Row clicks are throttled, some are logged
 * to statistics, and each opens a web page, a routed page or an activity. The reminder and
 * resident-notification pages are opened for a result so their status text can be refreshed in
 * onActivityResult.
 */
package com.zalrevio.module.settings;

import app.base.BaseApplication;
import app.core.common.base.BundleBuilder;
import statistics.EventBuilder;
import statistics.StatisticsService;
import app.prefs.SharedPrefsAccessor;
import app.util.AppPackageUtils;
import app.util.ClickThrottle;
import app.core.common.util.StatusBarUtil;
import app.util.StringUtils;
import app.util.UrlUtils;
import app.startup.MainAppDelegate;
import app.bootstrap.AboutPage;
import app.bootstrap.FeedbackHelper;
import app.bootstrap.UpgradeHelper;
import app.util.PageRouter;
import app.util.RapidTapDetector;
import app.floatwindow.config.FloatWindowConfig;
import app.config.UrlConfig;
import app.notify.NotificationSupport;
import app.notify.ResidentNotificationHelper;
import app.widget.util.WidgetProviderHelper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melvinex.core.framework.BaseFragment;
import com.melvinex.core.platform.TQPlatform;
import com.melvinex.core.utils.AdbUtil;
import com.melvinex.core.utils.BrandUtil;
import com.zalrevio.R;
import com.zalrevio.activity.AssistActivity;
import com.zalrevio.module.floatwindow.view.FloatWindowSettingView;
import com.zalrevio.notification.ResidentNotificationSettingActivity;

public class SettingFragment extends BaseFragment {

    @BindView(R.id.setting_debug_entrance) public LinearLayout mDebugFuncEntrance;// 调试功能入口
    @BindView(R.id.scroll) public ScrollView mScrollView;// ScrollView
    @BindView(R.id.iv_setting_back) public ImageView mIvSettingBack;// 返回图标
    @BindView(R.id.rl_setting_title) public RelativeLayout mRlSettingTitle;// 标题View
    @BindView(R.id.ll_assist) public LinearLayout mAssistLl;// 辅助调试页面入口
    @BindView(R.id.ll_function_setting_layout) public LinearLayout mFunctionSettingView;// 通用设置
    @BindView(R.id.function_announcer_layout) public RelativeLayout mRlFunctionAnnouncerLayout;// 语音播报
    @BindView(R.id.function_announcer_layout_line) public View mViewFunctionAnnouncerLayoutLine;// 语音播报
    @BindView(R.id.rl_widget) public View mWidgetSettingRl;//小部件设置
    @BindView(R.id.cv_float_window) public FloatWindowSettingView mFloatWindowSettingCv;                    // 悬浮窗设置
    @BindView(R.id.view_float_window_line) public View mFloatWindowSettingDiver;                // 悬浮窗设置
    @BindView(R.id.function_resident_notification_layout) public View mResidentNotificationLayout;        // 常驻通知
    @BindView(R.id.function_text_notification) public TextView mTvResidentNotificationStatus;            // 常驻通知设置
    @BindView(R.id.program_security_entrance) public View mPrivacySettingView;// 隐私中心
    @BindView(R.id.tv_remind_status) public TextView mRemindStatusTv;
    @BindView(R.id.ll_remind) public View mRemindLl;
    @BindView(R.id.about_us_new_version) public View mAboutUsNewVersion;// about us最新版本

    /**
     * Set from the arguments and cleared by the scroll itself, so the jump to the
     * resident-notification row happens at most once per argument, not on every later resume.
     */
    private boolean fromResidentNotification = false;                                                    // 是否是通知入口来的数据
    private boolean shouldHideBackButton = false;                                                        // 是否需要隐藏回退按钮

    /** 从通知跳转过来的参数 */
    public static final String FROM_RESIDENT_NOTIFICATION_KEY = "from_resident_notification_key";
    /** 是否需要隐藏返回键 */
    public static final String SHOULD_HIDE_BACK_BUTTON_KEY = "should_hide_back_button_key";

    @Override
    public int provideContentView() {
        return R.layout.setting_layout;
    }

    /**
     * RequestCode
     */
    public interface RequestCode {
        /** 常驻通知设置页RequestCode */
        int RESIDENT_NOTIFICATION_SETTING = 0x110;
        /** 提醒设置RequestCode */
        int REMIND_SETTING = 0x130;
    }

    @Override
    public void onHandleArguments(@NonNull Bundle data) {
        super.onHandleArguments(data);
        // Missing keys fall back to false, so a fragment built without either flag shows the back
        // icon and never scrolls.
        fromResidentNotification = data.getBoolean(FROM_RESIDENT_NOTIFICATION_KEY, false);
        shouldHideBackButton = data.getBoolean(SHOULD_HIDE_BACK_BUTTON_KEY, false);
    }

    @Override
    public void onViewInitialized(View view) {
        StatusBarUtil.applyTopInset(mRlSettingTitle);// 应用沉浸式修改状态栏高度
        updateBackButton();// 更新回退按钮状态
        // The two status rows read stored switch states here and again when their settings pages
        // return through onActivityResult.
        updateRemindStatus();    // 更新提醒设置状态
        updateResidentNotificationStatus();         // 更新常驻通知单独汇总页开关状态
        updateAnnouncerLayout();                    // 更新语音播报入口
        updateFloatWindowSetting();                 // 更新悬浮窗设置
        updateWidgetSetting();                      // 更新桌面小部件设置
        showPrivacySetting();
    }

    /**
     * The row is always shown; its text reads on only when notifications are supported and the
     * stored notification_master flag is true, with true passed as the fallback for a
     * never-written flag. Example: supported device, nothing stored gives on; unsupported device
     * gives off whatever is stored.
     */
    private void updateRemindStatus() {
        mRemindLl.setVisibility(View.VISIBLE);
        boolean isSwitchOn = NotificationSupport.isSupported()
            && SharedPrefsAccessor.getInstance().getBoolean("notification_master", Boolean.TRUE);
        mRemindStatusTv.setText(isSwitchOn ? R.string.switch_on : R.string.switch_off);
    }

    private void updateFloatWindowSetting() {
        // Shown only when the platform is not the variant platform and the float window is
        // supported, the opposite platform condition from the announcer row.
        if (!TQPlatform.isVariantPlatform() && FloatWindowConfig.isSupported()) {
            mFloatWindowSettingCv.setVisibility(View.VISIBLE);
            mFloatWindowSettingDiver.setVisibility(View.VISIBLE);
            // The observer is registered on each call, and this method is only called from
            // onViewInitialized.
            try {
                // Lets the float window view follow the fragment's view lifecycle. A failure is only
                // printed, and the row stays visible without lifecycle events.
                getViewLifecycleOwner().getLifecycle().addObserver(mFloatWindowSettingCv);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The divider is hidden together with the row so no stray line is left behind.
            mFloatWindowSettingDiver.setVisibility(View.GONE);
            mFloatWindowSettingCv.setVisibility(View.GONE);
        }
    }

    private void updateAssistEntrance() {
        // Any one of four conditions shows the row: debug mode, multi-process mode, the system
        // property log.tag.assistEntrance equal to 1, or a completed tap sequence fed by title
        // taps. Because this runs only from onResume, finishing the tap sequence shows the row on
        // the next resume, not at once.
        if (MainAppDelegate.getInstance().isDebugMode() || MainAppDelegate.getInstance().isMultiProcessEnabled()
                || AdbUtil.getSystemPropertyInt("log.tag.assistEntrance") == 1
                || RapidTapDetector.isComplete()) {
            mAssistLl.setVisibility(View.VISIBLE);

            // The click listener is set in code rather than through the OnClick binding, and only
            // while the row is visible.
            mAssistLl.setOnClickListener(v -> openAssist(v));// 辅助调试页

        } else {
            mAssistLl.setVisibility(View.GONE);
        }
    }

    private void updateBackButton() {
        mIvSettingBack.setVisibility(shouldHideBackButton ? View.GONE : View.VISIBLE);
    }

    private void showPrivacySetting() {
        mPrivacySettingView.setVisibility(View.VISIBLE);
    }

    private void updateAnnouncerLayout() {
        // Shown only on the variant platform; elsewhere both the row and its divider line are
        // removed.
        if (TQPlatform.isVariantPlatform()) {
            mRlFunctionAnnouncerLayout.setVisibility(View.VISIBLE);
            mViewFunctionAnnouncerLayoutLine.setVisibility(View.VISIBLE);
        } else {
            mRlFunctionAnnouncerLayout.setVisibility(View.GONE);
            mViewFunctionAnnouncerLayoutLine.setVisibility(View.GONE);
        }
    }

    private void updateWidgetSetting () {
        // Hidden when no widget is reported, so the widget guide can only be opened while one
        // exists.
        mWidgetSettingRl.setVisibility(WidgetProviderHelper.hasAnyWidget() ? View.VISIBLE : View.GONE);
    }

    private void openAssist(View vs) {
        Intent it = new Intent(getActivity(), AssistActivity.class);
        startActivity(it);
    }

    /**
     * 滚动到常驻通知设置页
     */
    private void scrollToResidentNotification() {
        // The row's top inside its parent is the scroll target; a null row falls back to 0,
        // scrolling to the top.
        int scrollHeight = mResidentNotificationLayout != null ? mResidentNotificationLayout.getTop() : 0;
        if (mScrollView != null) {
            mScrollView.smoothScrollTo(0, scrollHeight);
        }
        // Clearing the flag here, not when the scroll is posted, keeps a resume that happens
        // before the delayed task runs from being ignored.
        fromResidentNotification = false;
    }

    private void scrollToResidentNotificationDelayed() {
        // Nothing is posted unless the fragment was opened from the resident notification and has
        // not yet scrolled.
        if (!fromResidentNotification) {
            return;
        }

        // 延迟滚动
        if (mScrollView != null) {
            // The row position is read when the task runs 300 ms later, not when it is posted.
            mScrollView.postDelayed(() -> scrollToResidentNotification(), 300);
        }
    }

    @OnClick(R.id.tv_setting_detail_title)
    public void onSettingDetailTitleClick() {
        // Each tap on the title feeds the detector that, once complete, makes updateAssistEntrance
        // show the debug-assist row.
        RapidTapDetector.recordTap(true);// 记录标题点击，用于开启调试入口
    }

    /**
     * 创建自身实例
     * @param bundle args
     * @return fragment
     */
    public static SettingFragment newInstance(Bundle bundle) {
        // The bundle becomes the fragment arguments, later read in onHandleArguments for the two
        // flags.
        SettingFragment settingFragment = new SettingFragment();
        settingFragment.setArguments(bundle);
        return settingFragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode and data are not checked, so a row is refreshed whenever its page returns,
        // whatever it reports; other request codes only reach the superclass.
        switch (requestCode) {
            case RequestCode.RESIDENT_NOTIFICATION_SETTING:
                updateResidentNotificationStatus();
                break;
            case RequestCode.REMIND_SETTING: {
                updateRemindStatus();
                break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateAssistEntrance();                     // 更新辅助调试入口
        updateAboutUsNewVersion();                  // 更新about us最新版本标识
        scrollToResidentNotificationDelayed();      // 滚动到常驻通知设置
    }

    /**
     * 更新about us处最新版本标识
     */
    private void updateAboutUsNewVersion() {
        // INVISIBLE keeps the marker's space in the layout, so the About row does not shift when
        // the marker toggles.
        if (UpgradeHelper.isUpdateNeeded()) {
            mAboutUsNewVersion.setVisibility(View.VISIBLE);
        } else {
            mAboutUsNewVersion.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 更新常驻通知单独汇总页开关状态
     */
    private void updateResidentNotificationStatus() {
        // On a restricted brand the row is removed entirely; otherwise its text is on only when
        // notifications are supported and the resident setting is on, and off in every other case.
        if (BrandUtil.isRestrictedBrand()) {
            mResidentNotificationLayout.setVisibility(View.GONE);
        } else {
            mResidentNotificationLayout.setVisibility(View.VISIBLE);
            boolean isResidentNotificationSwitchOn = false;
            if (NotificationSupport.isSupported()) {
                isResidentNotificationSwitchOn = ResidentNotificationHelper.isResidentSettingOn();
            }
            mTvResidentNotificationStatus.setText(isResidentNotificationSwitchOn
                ? R.string.switch_on : R.string.switch_off);
        }
    }

    @OnClick({
        R.id.program_security_entrance,// 隐私中心入口
        R.id.function_resident_notification_layout,// 常驻通知汇总开关统一入口
        R.id.product_callback_layout,// 反馈页面入口
        R.id.product_about_layout,// 关于页面入口
        R.id.rl_remind_setting,// 提醒设置
        R.id.iv_setting_back,// 设置页返回按钮
        R.id.personal_setting_entrance,// 个性化入口
        R.id.rl_app_collect_info,// 应用收集的信息
        R.id.rl_privacy_summary,// 隐私清单摘要
        R.id.rl_sdk_collect_info,// SDK收集的信息
        R.id.rl_permission_setting,// 系统授权
        R.id.rl_widget,// 桌面小部件
        R.id.function_announcer_layout,// 语音播报
    })
    public void onViewClicked(View view) {
        // Null views are ignored before the throttle check, so they do not count as a click.
        if (view == null) {
            return;
        }

        // 防止快速连点会启动多个activity
        if (ClickThrottle.isFastClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.program_security_entrance:// 隐私中心
                // The app label is URL-encoded and appended directly to the privacy URL; encoding
                // turns spaces into plus signs, which are then rewritten. Example: a label of My
                // App encodes to My+App and ends as My%20App.
                String  appName = UrlUtils.encode(AppPackageUtils.getAppLabel(BaseApplication.getApplication()));
                if (StringUtils.isNotEmpty(appName)) {
                    // 将编码后的空格 + 替换为 %20
                    appName = appName.replace("+", "%20");
                }
                // Opens the privacy center with a dark status bar, a native title, no share
                // action, and the page finishing on back.
                PageRouter.openWebPageWithBuilder(getActivity(), BundleBuilder.create()
                    .putBoolean("web_view_status_bar_dark_mode", true)
                    .putString("URL", UrlConfig.SECRET_SETTING_URL + appName)
                    .putBoolean("is_need_finish_on_back", true)
                    .putBoolean("ShowShare", false)
                    .putBoolean("web_view_has_native_title", true));

                // The event is sent after the page has been asked to open.
                StatisticsService.send(new EventBuilder()
                    .setCategory("dj")
                    .setAction("ggsz")
                    .setLabel("sz"));
                break;
            case R.id.function_resident_notification_layout:// 常驻通知汇总开关统一入口
                // Opened for a result so the status text is refreshed when the page returns.
                startActivityForResult(new Intent(getActivity(), ResidentNotificationSettingActivity.class),
                    RequestCode.RESIDENT_NOTIFICATION_SETTING);
                break;
            case R.id.product_callback_layout:// 反馈页面入口
                FeedbackHelper.openFeedbackPage();
                break;
            case R.id.product_about_layout:// 关于页面入口
                AboutPage.openAboutPage(getActivity());
                break;
            case R.id.rl_remind_setting:
                Intent intent = new Intent(getActivity(), RemindSettingActivity.class);
                // Opened for a result so the reminder status text is refreshed when the page
                // returns.
                startActivityForResult(intent, RequestCode.REMIND_SETTING);
                break;
            case R.id.iv_setting_back:// 设置页返回按钮
                // getActivity can be null once the fragment is detached, so finish is skipped
                // then.
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.personal_setting_entrance:// 个性化入口
                startActivity(new Intent(getActivity(), PersonalSettingActivity.class));
                break;
            case R.id.rl_app_collect_info:// 应用收集的信息
                // Each of the three information rows logs a click event with its own action, then
                // opens its link.
                StatisticsService.send(new EventBuilder()
                    .setCategory("click")
                    .setAction("infoAboutApp")
                    .setLabel("settingsPage"));
                PageRouter.openWebLink(getActivity(), UrlConfig.PERSON_INFO_URL);
                break;
            case R.id.rl_sdk_collect_info:// SDK收集信息
                StatisticsService.send(new EventBuilder()
                    .setCategory("click")
                    .setAction("infoAboutSdk")
                    .setLabel("settingsPage"));
                PageRouter.openWebLink(getActivity(), UrlConfig.getSdkCollectInfo());
                break;
            case R.id.rl_privacy_summary:// 隐私清单摘要
                StatisticsService.send(new EventBuilder()
                    .setCategory("click")
                    .setAction("privacySummary")
                    .setLabel("settingsPage"));
                PageRouter.openWebLink(getActivity(), UrlConfig.getPrivacySummaryText());
                break;
            case R.id.rl_permission_setting: {// 系统授权设 置
                String systemPermissionSettingUrl = "/ar/activity/systemPermissionSetting";
                // This path matches the route declared on SystemPermissionSettingActivity.
                ARouter.getInstance().build(systemPermissionSettingUrl).navigation();
                break;
            }
            case R.id.function_announcer_layout:// 语音播报
                String announcerUrl = "/ar/activity/weatherAnnouncerSetting";
                ARouter.getInstance().build(announcerUrl).navigation();
                break;
            case R.id.rl_widget:// 桌面小部件
                StatisticsService.send(new EventBuilder()
                                           .setCategory("click")
                                           .setAction("widget")
                                           .setLabel("settingsPage"));
                // Logs a click before routing to the widget add guide.
                ARouter.getInstance().build("/arWidget/activity/widgetAddGuide").navigation();
                break;
            // Any other bound id does nothing.
            default:
                break;
        }
    }

}
