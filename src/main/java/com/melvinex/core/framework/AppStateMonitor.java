package com.melvinex.core.framework;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.base.BaseApplication;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the app's activities to tell when the app comes to the foreground (the first activity
 * is started) and goes to the background (the last one is stopped), and which activity is on top.
 * Registered callbacks hear of each switch; a callback names activities it ignores, and a switch
 * to the foreground through one of them is reported as ignored instead.
 */
public class AppStateMonitor {

    /**
     * Hears of the app's foreground and background switches.
     */
    public interface StatusCallback {
        /**
         * isFirst: this is the first time the app comes to the foreground in this process.
         */
        void onBecameForeground(boolean isFirst, Activity activity);

        void onBecameBackground();

        /**
         * Class names of activities whose coming to the foreground does not count.
         */
        List<String> getIgnoreActivityNames();

        /**
         * The very first activity of the process is an ignored one.
         */
        void onIgnoreFirstActivity(Activity activity);

        /**
         * The app came to the foreground through an ignored activity.
         */
        void onIgnoreForegroundActivity(boolean isFirst, Activity activity);
    }

    /**
     * A StatusCallback that ignores no activity and does nothing on any switch; subclasses take
     * the calls they need.
     */
    public static class StatusCallbackAdapter implements StatusCallback {
        @Override
        public void onBecameForeground(boolean isFirst, Activity activity) {
        }

        @Override
        public void onBecameBackground() {
        }

        @Override
        public List<String> getIgnoreActivityNames() {
            return Collections.emptyList();
        }

        @Override
        public void onIgnoreFirstActivity(Activity activity) {
        }

        @Override
        public void onIgnoreForegroundActivity(boolean isFirst, Activity activity) {
        }
    }

    /**
     * Base of the managers that refresh their state on foreground and background switches.
     */
    public static class AppStateCallback extends StatusCallbackAdapter {
    }

    /**
     * Base of the observers that act when the app comes back to the foreground.
     */
    public static class StateListener extends StatusCallbackAdapter {
    }

    /**
     * Application.ActivityLifecycleCallbacks that does nothing; subclasses take the calls they
     * need.
     */
    public static class ActivityCallbackAdapter implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
        }
    }

    private static volatile AppStateMonitor instance;

    private final List<StatusCallback> callbacks = new CopyOnWriteArrayList<>();
    private int startedCount;
    private boolean hasBeenForeground;
    private boolean firstActivitySeen;
    private WeakReference<Activity> topActivity;
    private boolean initialized;

    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityCallbackAdapter() {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            if (!firstActivitySeen) {
                firstActivitySeen = true;
                for (StatusCallback callback : callbacks) {
                    if (isIgnored(callback, activity)) {
                        callback.onIgnoreFirstActivity(activity);
                    }
                }
            }
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
            startedCount++;
            if (startedCount == 1) {
                boolean isFirst = !hasBeenForeground;
                hasBeenForeground = true;
                for (StatusCallback callback : callbacks) {
                    if (isIgnored(callback, activity)) {
                        callback.onIgnoreForegroundActivity(isFirst, activity);
                    } else {
                        callback.onBecameForeground(isFirst, activity);
                    }
                }
            }
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            topActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
            if (startedCount > 0) {
                startedCount--;
                if (startedCount == 0) {
                    for (StatusCallback callback : callbacks) {
                        callback.onBecameBackground();
                    }
                }
            }
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            if (topActivity != null && topActivity.get() == activity) {
                topActivity = null;
            }
        }
    };

    private AppStateMonitor() {
    }

    public static AppStateMonitor getInstance() {
        if (instance == null) {
            synchronized (AppStateMonitor.class) {
                if (instance == null) {
                    instance = new AppStateMonitor();
                }
            }
        }
        return instance;
    }

    /**
     * Starts watching the application's activities; later calls do nothing.
     */
    public static void init() {
        AppStateMonitor monitor = getInstance();
        synchronized (monitor) {
            if (monitor.initialized) {
                return;
            }
            monitor.initialized = true;
        }
        monitor.registerActivityCallback(monitor.lifecycleCallbacks);
    }

    private static boolean isIgnored(StatusCallback callback, Activity activity) {
        List<String> names = callback.getIgnoreActivityNames();
        return activity != null && names != null && names.contains(activity.getClass().getName());
    }

    public void register(StatusCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregister(StatusCallback callback) {
        callbacks.remove(callback);
    }

    public void registerStatusCallback(StatusCallback callback) {
        register(callback);
    }

    public void unregisterStatusCallback(StatusCallback callback) {
        unregister(callback);
    }

    public void registerActivityCallback(Application.ActivityLifecycleCallbacks callback) {
        Application application = BaseApplication.getApplication();
        if (application != null && callback != null) {
            application.registerActivityLifecycleCallbacks(callback);
        }
    }

    public boolean isForeground() {
        return startedCount > 0;
    }

    public boolean isBackground() {
        return !isForeground();
    }

    public boolean isTopActivity(Activity activity) {
        return activity != null && topActivity != null && topActivity.get() == activity;
    }

    /**
     * The last resumed activity that is not yet destroyed, or null.
     */
    public Activity getTopActivity() {
        return topActivity == null ? null : topActivity.get();
    }
}
