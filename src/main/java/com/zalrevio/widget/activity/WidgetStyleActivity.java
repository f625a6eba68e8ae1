/*
 * Shows the desktop widget styles offered on the current platform and routes a tap on one to a
 * settings alert, a pin request or the add-widget introduction. onViewInitialized finds the views,
 * picks the style list by platform, builds the adapter and logs a page-show event; the adapter
 * then calls onStyleClicked with the tapped style name. onResume rebinds the list and, if a pin
 * request is still marked as waiting, clears that mark and opens the introduction. Both the back
 * button and the back key finish with a slide-out-bottom animation.
 */
package com.zalrevio.widget.activity;

import app.core.common.base.SharkCallback;
import statistics.EventBuilder;
import statistics.StatisticsService;
import app.core.common.util.StatusBarUtil;
import app.widget.util.WidgetProviderHelper;
import app.weather.widget.util.WidgetStyleHelper;
import app.service.proxy.MainServiceHelper;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.melvinex.core.framework.BaseActivity;
import com.melvinex.core.platform.TQPlatform;
import com.zalrevio.widget.R;
import com.zalrevio.widget.remote.WidgetAddManager;
import com.zalrevio.widget.remote.WidgetStyleAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * 桌面小组件样式
 */
@Route(path = "/arWidget/activity/widgetAddGuide")
public class WidgetStyleActivity extends BaseActivity {

    private View titleRoot;
    private RecyclerView skinRecycler;
    private WidgetStyleAdapter styleAdapter;
    private ImageView backButton;
    private TextView howToAddText;

    /**
     * Style names in display order, set once in onViewInitialized; each name is both an adapter
     * row and the key passed to the widget helpers.
     */
    private List<String> widgetStyles;

    private void trackPageShow() {
        StatisticsService.send(
                new EventBuilder()
                        .setAction("show")
                        .setCategory("widgetList")
                        .setPage("widgetListPage")
        );
    }

    private void onHowToAddClicked(View ignored) {
        showAddGuide();
    }

    /**
     * Logs the click with params built from the style, then takes the first branch that applies.
     * If instances of the style already exist, an alert screen opens with the style in the
     * WIDGET_STYLE extra. Otherwise the widget is pinned when pinning is supported, and the
     * introduction opens when it is not. For example, an existing "Widget4x1ClockVoice" opens
     * Widget4X1ClockVoiceAlertActivity, while any other existing style opens
     * WidgetSettingAlertActivity.
     */
    private void onStyleClicked(int position, String widgetStyle) {
        StatisticsService.send(
                new EventBuilder()
                        .setAction("click")
                        .setCategory("widgetList")
                        .setPage("widgetListPage")
                        .setLabel("setWidgetButton")
                        .setExtra(WidgetStyleHelper.buildParams(widgetStyle))
        );
        if (WidgetProviderHelper.hasWidgetInstances(widgetStyle)) {
            Intent intent;
            if (TextUtils.equals(widgetStyle, "Widget4x1ClockVoice")) {
                intent = new Intent(mContext, Widget4X1ClockVoiceAlertActivity.class);
            } else {
                intent = new Intent(mContext, WidgetSettingAlertActivity.class);
            }
            intent.putExtra("WIDGET_STYLE", widgetStyle);
            SharkCallback.launch(mContext, intent);
        } else if (WidgetAddManager.isPinSupported(mContext)) {
            WidgetAddManager.requestPinWidget(mContext, widgetStyle, "widgetListPage", true);
        } else {
            MainServiceHelper.openWidgetIntroduction(mContext);
        }
    }

    /**
     * The transition is set right after finish so that this exit uses the slide-out animation.
     */
    public void closePage() {
        finish();
        overridePendingTransition(R.anim.keep_position, R.anim.slide_out_bottom);
    }

    public void showAddGuide() {
        MainServiceHelper.openWidgetIntroduction(mContext);
    }

    @Override
    public void performDataRequest() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Does the same as closePage; returning true consumes the key so the default back handling
        // does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.keep_position, R.anim.slide_out_bottom);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the refresh when the adapter has not been built yet.
        if (styleAdapter == null) {
            return;
        }
        // Rebinds every row on return, since widget state can change while this screen is in the
        // background.
        styleAdapter.notifyDataSetChanged();
        if (WidgetAddManager.isWaitingPin()) {
            // The waiting mark is cleared before the introduction opens, so a later resume does
            // not open it again.
            WidgetAddManager.resetPinState();
            MainServiceHelper.openWidgetIntroduction(this);
        }
    }

    @Override
    public void onViewInitialized() {
        titleRoot = findViewById(R.id.root_widget_skin_title);
        skinRecycler = findViewById(R.id.rcv_widget_skin);
        titleRoot = findViewById(R.id.root_widget_skin_title);
        backButton = findViewById(R.id.iv_widget_skin_back);
        howToAddText = findViewById(R.id.tv_widget_skin_how_to_add);

        StatusBarUtil.adjustStatusBarPadding(titleRoot);
        StatusBarUtil.setLightStatusBar(this, true);

        backButton.setOnClickListener(ignored -> closePage());
        howToAddText.setOnClickListener(this::onHowToAddClicked);

        // Exactly one of three lists is chosen: today-widget platform (11 styles), tool-widget
        // platform (9 styles), or otherwise the 6 styles common to all.
        if (TQPlatform.isTodayWidgetPlatform()) {
            widgetStyles = Arrays.asList(
                    "Widget4x2Assistant",
                    "Widget4x2Advice",
                    "Widget4x2ColorClock",
                    "Widget4x2ColorTemp",
                    "Widget4x2TodayCenter",
                    "Widget4x2TodayLeft",
                    "Widget4x2TodayVoice",
                    "Widget4x1",
                    "Widget4x2Clock",
                    "Widget4x2Areas",
                    "Widget4x3"
            );
        } else if (TQPlatform.isToolWidgetPlatform()) {
            widgetStyles = Arrays.asList(
                    "Widget4x2Assistant",
                    "Widget4x2Advice",
                    "Widget4x1ClockVoice",
                    "Widget4x1",
                    "Widget4x2Clock",
                    "Widget4x2Areas",
                    "Widget4x3",
                    "Widget4x2Tools",
                    "Widget4x4Wish"
            );
        } else {
            widgetStyles = Arrays.asList(
                    "Widget4x2Assistant",
                    "Widget4x2Advice",
                    "Widget4x1",
                    "Widget4x2Clock",
                    "Widget4x2Areas",
                    "Widget4x3"
            );
        }

        // The adapter is built only after widgetStyles is set, because it is given that list.
        styleAdapter = new WidgetStyleAdapter(this, widgetStyles);
        styleAdapter.setOnItemClickListener(this::onStyleClicked);

        skinRecycler.setLayoutManager(new LinearLayoutManager(this));
        skinRecycler.setAdapter(styleAdapter);

        trackPageShow();
    }

    @Override
    public int provideContentView() {
        return R.layout.common_activity_widget_style;
    }
}
