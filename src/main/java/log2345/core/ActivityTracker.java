/*
 * Tracks the app's live activities and forwards pause, resume and stop events to session and
 * visibility tracking. It works as the application's activity lifecycle callbacks.
 * onActivityCreated and onActivityDestroyed maintain the list that finishAllActivities walks. The
 * first resume also runs a one-time permission step, which depends on configuration and platform
 * level.
 */
package log2345.core;

import app.ads.bigdatalog.BigDataConfig;
import analytics.tracking.ActivityVisibility;
import analytics.tracking.AppSessionTracker;
import app.common.info.CollectionUtils;
import app.common.info.SystemUtils;
import app.common.info.TagLogger;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    private static final String tag = ActivityTracker.class.getSimpleName();

    /**
     * Live activities in creation order: each one is added on create and removed on destroy.
     */
    private List<Activity> list;
    private Context context;
    /**
     * Set on the first resume whichever branch runs, so the permission step is attempted at most
     * once per tracker.
     */
    private boolean firstResumeHandled;

    public ActivityTracker(Context context) {
        list = new LinkedList<>();
        this.context = context;
    }

    // 仅在首次 resume 时执行一次
    private void handleFirstResume(Activity activity) {
        if (firstResumeHandled) {
            return;
        }
        // Permissions are requested only when configuration allows location and the device runs
        // Marshmallow or later, where runtime permissions exist.
        if (BigDataConfig.isLocationAllowed() && SystemUtils.isAtLeastMarshmallow) {
            AppStarter.requestPermissions(activity);
            firstResumeHandled = true;
        } else {
            firstResumeHandled = true;
        }
    }

    public void finishAllActivities() {
        TagLogger.getLogger(tag).info("finishAllActivity");
        if (CollectionUtils.isListEmpty(list)) {
            return;
        }
        // Iterates a copy so that removals made by onActivityDestroyed while activities finish
        // cannot disturb the loop.
        List<Activity> activities = new ArrayList<>(list);
        for (Activity activity : activities) {
            // Activities that are already finishing are skipped so that finish is not called on
            // them twice.
            if (activity.isFinishing()) {
                continue;
            }
            TagLogger.getLogger(tag).info("finish activity： %s", activity.getComponentName().flattenToShortString());
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        list.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        list.remove(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        TagLogger.getLogger(tag).debug("onActivityPaused");
        AppSessionTracker.onActivityPause(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        TagLogger.getLogger(tag).debug("onActivityResumed");
        ActivityVisibility.onResume(activity);
        // Visibility is updated before the one-time first-resume step, and the session resume
        // comes last.
        handleFirstResume(activity);
        AppSessionTracker.onActivityResume(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        TagLogger.getLogger(tag).debug("onActivityStopped");
        ActivityVisibility.onStop(activity);
    }
}
