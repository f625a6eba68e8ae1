package com.zalrevio;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import app.startup.MainAppDelegate;

import com.zalrevio.appstart.LaunchSpeedHelper;

/**
 * The manifest's Application: hands every lifecycle call to MainAppDelegate.
 */
public class WeatherApplication extends Application {
    private MainAppDelegate delegate;

    @Override
    protected void attachBaseContext(Context base) {
        LaunchSpeedHelper.onAttachBaseContextStart(this);
        super.attachBaseContext(base);
        delegate = new MainAppDelegate(this);
        LaunchSpeedHelper.onAttachBaseContextEnd(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        delegate.onCreate();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        delegate.onTrimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        delegate.onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        delegate.onTerminate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        delegate.onConfigurationChanged(newConfig);
    }
}
