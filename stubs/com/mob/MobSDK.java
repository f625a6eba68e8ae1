/*
 * Stand-in for the Mob SDK's MobSDK entry class (com.mob), which no package registry serves: the
 * SDK's version and the application context its tools work in. The app hands the context in with
 * init once the user has agreed to the privacy policy; before that, this one asks Android's
 * ActivityThread for the current application.
 */
package com.mob;

import android.content.Context;

public class MobSDK {

    public static final int SDK_VERSION_CODE = 1;

    private static volatile Context context;

    public static void init(Context appContext) {
        if (appContext != null) {
            context = appContext.getApplicationContext();
        }
    }

    public static Context getContext() {
        if (context == null) {
            synchronized (MobSDK.class) {
                if (context == null) {
                    context = currentApplication();
                }
            }
        }
        return context;
    }

    /**
     * Like getContext, but never throws.
     */
    public static Context getContextSafely() {
        try {
            return getContext();
        } catch (Throwable t) {
            return null;
        }
    }

    private static Context currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return (Context) app;
        } catch (Throwable t) {
            return null;
        }
    }
}
