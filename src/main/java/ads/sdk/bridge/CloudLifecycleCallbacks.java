/*
 * Tracks whether the app is in the foreground and which Activity was last resumed, using static
 * state updated by Android lifecycle callbacks. onActivityStarted and onActivityStopped keep a
 * count of started activities that isInBackground reads. onActivityResumed records the current
 * activity, which is cleared when that count drops to zero.
 */
package ads.sdk.bridge;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import ads.sdk.bridge.log.SplashLog;

/**
 * 广告模块生命周期监听类
 *
 */
public class CloudLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "CloudActivityLifecycleCallbacks";
    /**
     * Still set after onActivityPaused; it is cleared only when the last started activity stops.
     */
    private static Activity currentActivity;
    private static int startedCount = 0;

    public CloudLifecycleCallbacks() {
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * 没有处于 started 状态的页面时，应用在后台
     */
    public static boolean isInBackground() {
        return startedCount == 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Pre-increment means only the step from 0 to 1 logs; a second activity starting while one
        // is visible raises the count to 2 silently.
        if (++startedCount == 1) {
            SplashLog.d(TAG, "应用进入前台");
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
        if (currentActivity != null) {
            SplashLog.d(TAG, "当前页面：" + currentActivity.getClass().getName());
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedCount == 0) {
            SplashLog.d(TAG, "应用进入后台");
            currentActivity = null;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
