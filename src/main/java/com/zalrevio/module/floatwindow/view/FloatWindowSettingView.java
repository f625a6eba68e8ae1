/*
 * Shows a float-window settings row that, each time its lifecycle owner resumes, says whether the
 * feature is on and whether to show an overlay-permission guide. The constructor inflates the
 * layout into this view, binds the child views, sets the guide's step text by device brand and
 * makes the whole row open the float-window settings page and log a click. onResume reads the
 * overlay permission and the FloatWindowConfig switches and passes them to updateViews. It runs
 * only if the view is added as an observer of a Lifecycle.
 */
package com.zalrevio.module.floatwindow.view;

import statistics.EventBuilder;
import statistics.StatisticsService;
import app.util.AppPackageUtils;
import app.util.TimeUtils;
import app.floatwindow.config.FloatWindowConfig;
import floatwindow.FloatWindowPermission;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melvinex.core.platform.TQPlatform;
import com.melvinex.core.utils.BrandUtil;
import com.zalrevio.R;
import com.zalrevio.utils.overlays.OverlaysUtils;

/**
 * 悬浮窗设置view
 *
 */

public class FloatWindowSettingView extends LinearLayout implements LifecycleObserver {

    /**
     * Filled by ButterKnife.bind in initView, which the constructor calls, so these fields are
     * null before that point.
     */
    @BindView(R.id.view_float_window_line)
    public View lineView;
    @BindView(R.id.cl_float_window_guide)
    public View guideCv;
    @BindView(R.id.tv_float_window_step2)
    public TextView guideStep2Tv;
    @BindView(R.id.tv_status)
    public TextView statusTv;

    public FloatWindowSettingView(Context context) {
        this(context, null);
    }

    public FloatWindowSettingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatWindowSettingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 判断是否抑制悬浮指引（当天已展示过指引）
     */
    private boolean isGuideSuppressed() {
        // The guide is suppressed when the last recorded guide time falls on the same day as now.
        return TimeUtils.isSameDay(FloatWindowConfig.getLastGuideTime(), System.currentTimeMillis());
    }

    /**
     * 初始化view
     */
    private void initView() {
        // Inflating with this view as root attaches the layout as its children and returns this
        // view, so the bind call below fills this view's fields.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_float_window_setting, this);
        ButterKnife.bind(rootView);

        updateGuideText();
        bindClick();
    }

    /**
     * 更新指引文案
     */
    private void updateGuideText() {
        // Slide-list brands, and old slide-list brands below Android P (API 28), get scrolling
        // instructions. Other devices get the app-management path only when FloatWindowPermission
        // reports a supported version; otherwise the layout's own text stays.
        if (BrandUtil.isSlideListBrand() || (BrandUtil.isOldSlideListBrand() && Build.VERSION.SDK_INT < Build.VERSION_CODES.P)) {
            guideStep2Tv.setText("上下滑动找到并点击“" + AppPackageUtils.getAppLabel(getContext()) + "”");
        } else if (FloatWindowPermission.isSupportedVersion()) {
            guideStep2Tv.setText("点击“应用管理”进入二级页，点击右上角“权限管理”，点击“悬浮窗”，找到“" + AppPackageUtils.getAppLabel(getContext()) + "”开关");
        }
    }

    /**
     * 设置按钮点击事件，跳转悬浮窗设置页
     */
    private void onSettingClick(View view) {
        ARouter.getInstance().build("/ar/activity/floatWindowSetting")
                .navigation();

        reportSettingClick();
    }

    /**
     * 绑定点击
     */
    private void bindClick() {
        // The whole row is the click target, not a separate button.
        setOnClickListener(this::onSettingClick);
    }


    /**
     * 上报设置点击
     */
    private void reportSettingClick() {
        StatisticsService.send(new EventBuilder()
                .withAction("click")
                .withModule("floatingWindow")
                .withPage("settingsPage")
                .withTarget("permission"));
    }

    /**
     * 更新view展示
     */
    private void updateViews(boolean hasPermission, boolean isRainOpen, boolean isAlertOpen, boolean isOpen) {
        // 系统悬浮窗权限提示指引
        if (!TQPlatform.hidesOverlayGuide() && !hasPermission && !isGuideSuppressed()) {
            // The divider and the guide card are always shown or hidden together. They show only
            // when the platform does not hide the guide, permission is missing and the guide has
            // not been shown today.
            lineView.setVisibility(VISIBLE);
            guideCv.setVisibility(VISIBLE);
        } else {
            lineView.setVisibility(GONE);
            guideCv.setVisibility(GONE);
        }
        // 悬浮窗已开启的条件：悬浮窗开关打开，下雨提醒或者预警提醒开启，并有悬浮权限
        if (hasPermission && isOpen && (isRainOpen || isAlertOpen)) {
            // Example: permission granted, switch on, rain off and alert on gives "已开启". With
            // permission missing, the text is "未开启" whatever the switches are.
            statusTv.setText("已开启");
        } else {
            statusTv.setText("未开启");
        }
    }

    /**
     * Values are read again on every resume, so a permission granted on the system settings page
     * is shown when the user returns.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        boolean hasPermission = OverlaysUtils.canDrawOverlays(getContext());
        boolean isRainOpen = FloatWindowConfig.isRainOpen();
        boolean isAlertOpen = FloatWindowConfig.isAlertOpen();
        boolean isOpen = FloatWindowConfig.isFloatWindowOpen();
        updateViews(hasPermission, isRainOpen, isAlertOpen, isOpen);
    }
}
