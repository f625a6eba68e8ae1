package analytics.tracking;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import app.event.PageEvent;

import com.galdetix.bigdatalog.log2345.internal.client.ability.IClientImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * 主项目的页面统计：页面离开前台时，记录一条页面事件（附加信息为停留毫秒数）
 */
public class PageTracker implements Application.ActivityLifecycleCallbacks {

    private final IClientImpl client;
    private final Map<Activity, Long> resumeTimes = new HashMap<>();

    public PageTracker(IClientImpl client) {
        this.client = client;
        Context context = client == null ? null : client.getContext();
        if (client != null && client.isMainProject() && context != null
                && context.getApplicationContext() instanceof Application) {
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumeTimes.put(activity, SystemClock.elapsedRealtime());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Long resumedAt = resumeTimes.remove(activity);
        if (resumedAt == null) {
            return;
        }
        long stay = SystemClock.elapsedRealtime() - resumedAt;
        PageEvent event = PageEvent.create(activity.getClass().getName(), client.getChannel(""),
                client.getVersionName(""), String.valueOf(stay));
        if (event != null) {
            client.addEvent(event);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        resumeTimes.remove(activity);
    }
}
