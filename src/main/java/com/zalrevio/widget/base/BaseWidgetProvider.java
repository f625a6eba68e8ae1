/*
 * Abstract base for home-screen widget providers that builds one RemoteViews from the subclass
 * layout and offers helpers to fill it. Subclasses supply the name, the layout and the initViews
 * and refreshData hooks. initRemoteViews must run before the one-argument helpers, which act on
 * the shared remoteViews field. Each helper that checks for null does nothing while its
 * RemoteViews is absent, and prints and swallows any exception. The lifecycle callbacks log under
 * the widget name and report add, show and update events.
 */
package com.zalrevio.widget.base;

import app.util.AppContext;
import shared.weather.widget.tracking.WidgetTracker;
import app.weather.widget.util.WidgetTypeRegistry;
import app.widget.util.WidgetPrefs;
import app.widget.util.WidgetStatistics;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import androidx.annotation.ColorInt;

import com.melvinex.core.utils.Trace;

/**
 * 小组件基类
 */
public abstract class BaseWidgetProvider extends BaseAppWidgetProvider {

    /**
     * Guards initializeOnce so that initViews runs at most once for this provider instance.
     */
    private boolean initialized = false;

    public boolean needRefresh = false;

    /**
     * Shared target of every one-argument helper. It is null until initRemoteViews creates it, and
     * each later call replaces it with a fresh, empty RemoteViews.
     */
    public RemoteViews remoteViews;

    public void removeAllViews(int viewId) {
        removeAllViews(remoteViews, viewId);
    }

    public void addView(int viewId, RemoteViews nestedView) {
        addView(remoteViews, viewId, nestedView);
    }

    /**
     * 返回小组件名称
     */
    public abstract String getWidgetName();

    /**
     * 返回小组件布局ID
     */
    public abstract int getLayoutId();

    /**
     * 初始化视图
     */
    public abstract void initViews();

    /**
     * 刷新小组件数据
     */
    public abstract void refreshData();

    public void addView(RemoteViews remoteViews, int viewId, RemoteViews nestedView) {
        if (remoteViews == null) return;
        try {
            remoteViews.addView(viewId, nestedView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initializeOnce() {
        if (initialized) return;
        initialized = true;
        initViews();
    }

    public void initRemoteViews() {
        Trace.info(getWidgetName(), "initRemoteViews");
        // Pairs the application context's package name with the subclass layout, so the layout
        // must belong to this app package.
        remoteViews = new RemoteViews(AppContext.getContext().getPackageName(), getLayoutId());
    }

    public void removeAllViews(RemoteViews remoteViews, int viewId) {
        if (remoteViews == null) return;
        try {
            remoteViews.removeAllViews(viewId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls the view's setBackgroundResource by name with backgroundRes. Unlike most helpers, it
     * has no RemoteViews parameter and always targets the shared field.
     */
    public void setBackgroundRes(int viewId, int backgroundRes) {
        if (remoteViews == null) return;
        try {
            remoteViews.setInt(viewId, "setBackgroundResource", backgroundRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAlpha(int viewId, int alpha) {
        setAlpha(remoteViews, viewId, alpha);
    }

    public void setImageResource(int viewId, int srcId) {
        setImageResource(remoteViews, viewId, srcId);
    }

    /**
     * Invokes a method named setAlpha with an int argument, so the target view needs a
     * setAlpha(int) such as ImageView's, which takes 0 to 255; for example, 128 gives about half
     * opacity.
     */
    public void setAlpha(RemoteViews remoteViews, int viewId, int alpha) {
        if (remoteViews == null) return;
        try {
            remoteViews.setInt(viewId, "setAlpha", alpha);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setImageResource(RemoteViews remoteViews, int viewId, int srcId) {
        if (remoteViews == null) return;
        try {
            remoteViews.setImageViewResource(viewId, srcId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has no null check or exception handling, so initRemoteViews must have run first.
     */
    public void setImageUri(int viewId, Uri uri) {
        remoteViews.setImageViewUri(viewId, uri);
    }

    /**
     * 给小组件控件设置PendingIntent
     */
    public void setOnClickPendingIntent(RemoteViews remoteViews, int viewId,
                                        PendingIntent pendingIntent) {
        // A null intent is ignored, so the view gets no click action from this call.
        if (remoteViews == null || pendingIntent == null) return;
        try {
            remoteViews.setOnClickPendingIntent(viewId, pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 给小组件控件设置PendingIntent
     */
    public void setOnClickPendingIntent(int viewId, PendingIntent pendingIntent) {
        setOnClickPendingIntent(remoteViews, viewId, pendingIntent);
    }

    public void setTextColor(int viewId, @ColorInt int textColor) {
        setTextColor(remoteViews, viewId, textColor);
    }

    public void setVisibility(RemoteViews remoteViews, int viewId, int visibility) {
        if (remoteViews == null) return;
        try {
            remoteViews.setViewVisibility(viewId, visibility);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setText(int viewId, CharSequence text) {
        setText(remoteViews, viewId, text);
    }

    /**
     * textColor is a packed ARGB int, for example 0xFFFFFFFF for opaque white.
     */
    public void setTextColor(RemoteViews remoteViews, int viewId, @ColorInt int textColor) {
        if (remoteViews == null) return;
        try {
            remoteViews.setTextColor(viewId, textColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setText(RemoteViews remoteViews, int viewId, CharSequence text) {
        if (remoteViews == null) return;
        try {
            remoteViews.setTextViewText(viewId, text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setVisibility(int viewId, int visibility) {
        setVisibility(remoteViews, viewId, visibility);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        Trace.d(getWidgetName(), "onDeleted, appWidgetIds = [" + appWidgetIds + "]");
        // Deleting any widget instance clears the saved refresh area, no matter how many ids were
        // removed or which ones remain.
        WidgetPrefs.saveRefreshArea(null);
    }


    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        Trace.d(getWidgetName(), "onDisabled");
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        Trace.d(getWidgetName(), "onEnabled");
        // Runs when the first instance of this provider is placed. It marks that a widget was
        // added and reports an add event with the type description looked up from the widget name.
        WidgetPrefs.markWidgetAdded();
        // Called only for its effect; the returned tracker is not kept.
        WidgetTracker.getInstance();
        WidgetStatistics.sendAddEvent(WidgetTypeRegistry.getWidgetTypeDesc(getWidgetName()));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // Runs after the superclass has handled the intent, so every broadcast this provider
        // receives, not only updates, is reported as a show event.
        WidgetStatistics.sendShowEvent(WidgetTypeRegistry.getWidgetTypeDesc(getWidgetName()));
        Trace.d(getWidgetName(), "onReceive,intent = [" + intent + "]");
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        refreshData();
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        Trace.d(getWidgetName(), "onUpdate,appWidgetIds = [" + appWidgetIds + "]");
        // The event key is the widget name plus WidgetUpdate, so a widget named Daily records
        // DailyWidgetUpdate along with the plain name and a true flag.
        WidgetTracker.getInstance()
                .recordUpdate(getWidgetName() + "WidgetUpdate", getWidgetName(), true);
        // Notifies in-app listeners through the "com.zalrevio.widget.onUpdate" action. It is
        // skipped when context is null.
        if (context != null) context.sendBroadcast(new Intent("com.zalrevio.widget.onUpdate"));
    }
}
