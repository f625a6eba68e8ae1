/*
 * Lazily finds and caches the process's ActivityThread object with double-checked locking on the
 * volatile sActivityThread. It first calls the static ActivityThread.currentActivityThread(); if
 * that yields null it falls back to the Application's mLoadedApk.mActivityThread. Errors are
 * ignored, so the result may be null, and a later call then retries the lookup.
 */
package app.hook.compat;

import app.core.common.reflect.ReflectHelper;
import app.reflect.ReflectFieldUtils;

import android.app.Application;

public class ActivityThreadCompat {
    private static final String TAG = "ActivityThreadCompat";

    private static volatile Object sActivityThread;

    public static Object getActivityThread(Application application) {
        if (sActivityThread == null) {
            synchronized (ActivityThreadCompat.class) {
                // Second check inside the lock prevents a repeated lookup when another thread
                // filled the cache while this one waited.
                if (sActivityThread == null) {
                    try {
                        Class cls = Class.forName("android.app.ActivityThread");
                        sActivityThread = ReflectHelper.invokeStaticMethod(cls, "currentActivityThread");
                        if (sActivityThread == null) {
                            // Fallback path; if either read throws, the catch leaves
                            // sActivityThread as it was.
                            Object loadedApk = ReflectFieldUtils.readField(application, "mLoadedApk", true);
                            sActivityThread = ReflectFieldUtils.readField(loadedApk, "mActivityThread", true);
                        }
                    } catch (Throwable ignore) {
                    }
                }
            }
        }
        return sActivityThread;
    }
}
