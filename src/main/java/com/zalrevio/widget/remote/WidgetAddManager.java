/*
 * Asks the launcher to pin an app widget and tracks whether that request was shown, using static
 * state shared by all callers. requestPinWidgetWithListener either opens the widget introduction
 * or calls requestPinAppWidget. After 200 ms it guesses the outcome: if the calling activity is
 * still on top, the pin dialog is assumed not to have appeared. isPinRequested is set when the
 * dialog seems shown and is cleared by reportRequestSuccess, resetPinState, the failure path or a
 * 20-second timer, while pendingPageName holds the source page for the success event.
 */
package com.zalrevio.widget.remote;

import statistics.EventBuilder;
import statistics.StatisticsService;
import app.util.AppContext;
import app.service.proxy.MainServiceHelper;
import app.widget.util.WidgetProviderHelper;
import app.widget.util.WidgetStatistics;
import app.weather.widget.util.WidgetTypeRegistry;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.melvinex.core.framework.AppStateMonitor;
import com.melvinex.core.utils.BrandUtil;
import com.zalrevio.widget.base.BaseAppWidgetProvider;

/**
 * 添加widget管理类
 */
public class WidgetAddManager {

    /**
     * Bound to the main looper, so the delayed checks run on the UI thread, where the top activity
     * is read.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    // widget widgetAdd 请求是否下发成功
    private static boolean isPinRequested = false;

    // 待发送页面
    private static String pendingPageName;

    // android 端请求是否成功
    public static void reportRequestSuccess(String typeDesc) {
        // Only the first report after a request counts. Clearing the flag makes later reports send
        // nothing until the next request, and pendingPageName is dropped only on this path.
        if (isPinRequested) {
            isPinRequested = false;

            if (!TextUtils.isEmpty(pendingPageName)) {
                WidgetStatistics.sendEvent("requestSuccess", "widget",
                        pendingPageName, null, typeDesc, null, null);
            }
            pendingPageName = null;
        }
    }

    public static boolean isWaitingPin(){
        return isPinRequested;
    }

    /**
     * 判断是否可以请求添加桌面插件
     */
    public static boolean canRequestPinWidget() {
        // 8.0支持
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }

        // Devices matching either brand flag are excluded; the same flags send
        // requestPinWidgetWithListener straight to the introduction.
        if (BrandUtil.isBrandFlagA() || BrandUtil.isBrandFlagB()) {
            return false;
        }

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(AppContext.getContext());
        if (appWidgetManager == null) {
            return false;
        }

        // Even when pinning is supported, the answer is false if the feature switch is off or a
        // compatible widget already exists, so pinning is offered only when no such widget is
        // present.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && appWidgetManager.isRequestPinAppWidgetSupported()) {
            // 开关关闭
            if (!WidgetTypeRegistry.isFeatureEnabled()) {
                return false;
            }
            // 检查是否存在兼容的小部件
            return !WidgetProviderHelper.hasAnyCompatibleWidget();
        }
        return false;
    }

    public static boolean isPinSupported(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // Unlike canRequestPinWidget, this ignores the brand flags, the feature switch and
        // existing widgets.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && appWidgetManager != null
                && appWidgetManager.isRequestPinAppWidgetSupported();
    }


    public static void requestPinWidget(Context context, String widgetType, String pageName, boolean isJumpOnFail) {
        // Never opens the introduction when pinning is unsupported, and passes no listener.
        requestPinWidgetWithListener(context, widgetType, pageName, isJumpOnFail, false, null);
    }

    /**
     * 添加小部件
     *
     * @param context              上下文对象
     * @param widgetType           类型
     * @param pageName             申请页面来源，用于监控
     * @param isJumpOnFail         失败时是否显示通用添加引导
     * @param isJumpWithNotSupport 不支持时是否显示通用添加引导
     * @param listener             跳转通用添加引导时回调
     */
    public static void requestPinWidgetWithListener(Context context, String widgetType, String pageName, boolean isJumpOnFail, boolean isJumpWithNotSupport, JumpWidgetIntroductionListener listener) {
        if (context == null || TextUtils.isEmpty(widgetType)) {
            return;
        }

        // A type with no registered provider class is dropped without any event.
        Class<?> cls = WidgetTypeRegistry.getWidgetProviderClass(widgetType);
        if (cls == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On these brands the system request is skipped on Android 8.0 and later. The listener
            // runs before the introduction opens.
            if (BrandUtil.isBrandFlagA() || BrandUtil.isBrandFlagB()) {
                if (listener != null) {
                    listener.onJump();
                }
                MainServiceHelper.openWidgetIntroduction(context);
                return;
            }
        }

        // Stored before the support check, so it is set even when no request is sent;
        // reportRequestSuccess reads it only while isPinRequested is true.
        pendingPageName = pageName;
        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        final ComponentName provider = new ComponentName(context, cls);
        final Intent intent = new Intent(context, BaseAppWidgetProvider.class);
        // Request code 0 with FLAG_UPDATE_CURRENT means every call reuses the same PendingIntent
        // aimed at BaseAppWidgetProvider.
        PendingIntent successCallback = PendingIntent.getBroadcast(AppContext.getContext(), 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && appWidgetManager != null
                && appWidgetManager.isRequestPinAppWidgetSupported()) {
            try {
                // If the call throws, no checks are posted and isPinRequested keeps its previous
                // value.
                appWidgetManager.requestPinAppWidget(provider, null, successCallback);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // Clearing all pending callbacks drops the checks and timeout of an earlier request,
            // so only the latest request is judged.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(() -> {
                if (context instanceof Activity) {
                    // 如果页面在当前页面没有变化，则认为失败，失败显示通用引导
                    if (AppStateMonitor.getInstance().isTopActivity((Activity) context)) {
                        isPinRequested = false; // 状态重置
                        if (isJumpOnFail) {
                            if (listener != null) {
                                listener.onJump();
                            }
                            MainServiceHelper.openWidgetIntroduction(context);
                        }
                    } else {
                        // 页面改变，认为添加小部件窗口弹出来
                        isPinRequested = true;
                        showGuideDialog(pageName, widgetType);
                    }
                } else {
                    // Without an activity to check, the dialog is assumed to have been shown.
                    isPinRequested = true;
                    showGuideDialog(pageName, widgetType);
                }
            }, 200);
            // 20S内没有成功回调，重置状态
            handler.postDelayed(() -> isPinRequested = false, 20000);
        } else if (isJumpWithNotSupport) {
            // Reached when pinning is unsupported. The introduction opens only if the caller asked
            // for it; otherwise nothing happens.
            if (listener != null) {
                listener.onJump();
            }
            MainServiceHelper.openWidgetIntroduction(context);
        }
    }

    public static void resetPinState(){
        // Stops tracking, so a later reportRequestSuccess sends no event; pendingPageName is left
        // as it was.
        isPinRequested = false;
    }



    public interface JumpWidgetIntroductionListener {
        /**
         * Called just before the widget introduction opens, on each path that opens it.
         */
        void onJump();
    }

    public static void showGuideDialog(String pageName, String widgetType) {
        // Logs that the system pin dialog is believed shown, with the type description as column1.
        StatisticsService.send(new EventBuilder()
                .setAction("show")
                .setType("guideWidgetSystemDialog")
                .setPageName(pageName)
                .setColumn1(WidgetTypeRegistry.getWidgetTypeDesc(widgetType))
        );
    }
}
