/*
 * Dispatches widget broadcasts by action string: a manual refresh, closing the notice board, and
 * three change notices from the widget management page. The refresh and close handlers derive the
 * widget type from an int click position in the intent, while the management handlers read it from
 * the WIDGET_STYLE extra. Handlers refresh through the WidgetRefreshManager singleton, redraw
 * widgets through WidgetProviderHelper, post values to the WidgetDataViewModel singleton, and send
 * events through WidgetStatistics.
 */
package com.zalrevio.widget.receiver;

import app.util.StringUtils;
import app.weather.widget.refresh.WidgetRefreshManager;
import app.widget.util.WidgetProviderHelper;
import app.widget.util.WidgetStatistics;
import app.weather.widget.util.WidgetTypeRegistry;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.melvinex.core.utils.Trace;
import com.zalrevio.widget.presenter.WidgetDataViewModel;

public class WidgetProcessReceiver extends BroadcastReceiver {

    /**
     * 公告close逻辑
     */
    private void disposeAnnounceClose(Intent intent) {

        // Without a type this returns before anything else, so the announce flag stays as it was
        // and no events are sent.
        String widgetType = getWidgetTypeFromIntent(intent);
        if (!StringUtils.isNotEmpty(widgetType)) {
            return;
        }
        String typeDesc = WidgetTypeRegistry.getWidgetTypeDesc(widgetType);
        String announceType = intent.getStringExtra("announceType");
        String announceTitle = intent.getStringExtra("announceTitle");
        // The flag is cleared before the events go out. The last three event arguments are the
        // type description, the notice type and the notice title, and either notice extra may be
        // null.
        WidgetRefreshManager.getInstance().setAnnounceShow(false);
        WidgetStatistics.sendDefaultClickEvent();
        WidgetStatistics.sendEvent("close", "widget", "widget", "noticeBoard",
                typeDesc, announceType, announceTitle);
    }

    /**
     * 回管理页面更新widget状态栏数据
     */
    private void disposeManagerWidgetStatusChange(Intent intent) {
        String style = intent.getStringExtra("WIDGET_STYLE");
        // Widgets are redrawn first, then the style string is posted as is, possibly null if the
        // extra is absent.
        WidgetProviderHelper.updateAllWidgets();
        WidgetDataViewModel.getInstance().getStatusMessage().postValue(style);
    }

    /**
     * 公告开关变化，更新widget
     */
    private void disposeAnnounceStatusChange(Intent intent) {
        // Defaults to false when the extra is missing. That value is posted to the loading-state
        // holder, not to a separate announce field.
        boolean announceStatus = intent.getBooleanExtra("announceStatus", false);
        WidgetProviderHelper.updateAllWidgets();
        WidgetDataViewModel.getInstance().getLoadingState().postValue(announceStatus);
    }

    /**
     * 回管理页面更新widget天气数据
     */
    private void disposeManagerWidgetDataChange(Intent intent) {
        String from = intent.getStringExtra("from");
        // A broadcast without a source tag is ignored, since every refresh call below passes it
        // on.
        if (TextUtils.isEmpty(from)) {
            return;
        }
        boolean isNeedRefreshNow = intent.getBooleanExtra("isNeedRefreshNow", false);
        boolean isUserOperate = intent.getBooleanExtra("isUserOperate", false);
        String widgetType = intent.getStringExtra("WIDGET_STYLE");
        // 有小部件的类型
        if (StringUtils.isNotEmpty(widgetType)) {
            // Types in the registry list are treated as weather widgets. The assistant and advice
            // names are tested only when not in that list, and a type matching none of the three
            // refreshes nothing. For example, "Widget4x2Advice" reaches refreshAdvice only if the
            // registry list lacks it.
            if (WidgetTypeRegistry.getWidgetTypes().contains(widgetType)) {
                WidgetRefreshManager.getInstance().refreshWeather(from, isNeedRefreshNow, isUserOperate);
            } else if (TextUtils.equals(widgetType, "Widget4x2Assistant")) {
                WidgetRefreshManager.getInstance().refreshAssistant(from, isNeedRefreshNow, isUserOperate);
            } else if (TextUtils.equals(widgetType, "Widget4x2Advice")) {
                WidgetRefreshManager.getInstance().refreshAdvice(from, isNeedRefreshNow, isUserOperate);
            }
        } else {
            // 全量刷新
            WidgetRefreshManager.getInstance().refreshWeather(from, isNeedRefreshNow, isUserOperate);
            // With no type given, all three kinds are refreshed with the same source and flags.
            WidgetRefreshManager.getInstance().refreshAssistant(from, isNeedRefreshNow, isUserOperate);
            WidgetRefreshManager.getInstance().refreshAdvice(from, isNeedRefreshNow, isUserOperate);
        }
    }

    /**
     * 手动刷新
     */
    private void disposeRefresh(Intent intent) {
        String widgetType = getWidgetTypeFromIntent(intent);
        if (StringUtils.isNotEmpty(widgetType)) {
            // The source tag is the type plus a suffix, so "Widget4x2Advice" becomes
            // "Widget4x2AdviceWidgetRefresh". Both flags are true, marking the refresh as
            // immediate and started by the user.
            String from = widgetType + "WidgetRefresh";
            if (TextUtils.equals(widgetType, "Widget4x2Assistant")) {
                WidgetRefreshManager.getInstance().refreshAssistant(from, true, true);
            } else if (TextUtils.equals(widgetType, "Widget4x2Advice")) {
                WidgetRefreshManager.getInstance().refreshAdvice(from, true, true);
            } else {
                // Every type other than assistant and advice falls through to the weather refresh.
                WidgetRefreshManager.getInstance().refreshWeather(from, true, true);
            }
            WidgetStatistics.sendDefaultClickEvent();
            WidgetStatistics.sendClickEvent("refresh", WidgetTypeRegistry.getWidgetTypeDesc(widgetType), null, null);
        }
    }

    private String getWidgetTypeFromIntent(Intent intent) {
        // A missing position defaults to 0, which is looked up like any other position.
        int position = intent.getIntExtra("widget_refresh_click_position", 0);
        return WidgetTypeRegistry.getWidgetTypeByPosition(position);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Same guard as the other receiver: a null action would make the string switch throw.
        if (context == null || intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }

        Trace.info("WidgetProcessReceiver", "action is --> " + intent.getAction());

        switch (intent.getAction()) {
            case "com.zalrevio.widget.refresh":
                disposeRefresh(intent);
                break;
            case "com.zalrevio.widget.announce.close":
                disposeAnnounceClose(intent);
                break;
            case "com.zalrevio.widget.managerAlphaStatus":
                disposeManagerWidgetStatusChange(intent);
                break;
            case "com.zalrevio.widget.managerAnnounceStatus":
                disposeAnnounceStatusChange(intent);
                break;
            case "com.zalrevio.widget.managerWidgetData":
                disposeManagerWidgetDataChange(intent);
                break;
            default:
                break;
        }
    }
}
