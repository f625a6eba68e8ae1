package com.melvinex.core.framework;

import android.content.res.Configuration;

/**
 * Receives the Application's lifecycle calls, which the manifest's Application forwards to it.
 */
public interface ApplicationLifeCycleDelegate {

    void onCreate();

    void onTrimMemory(int level);

    void onLowMemory();

    void onTerminate();

    void onConfigurationChanged(Configuration newConfig);
}
