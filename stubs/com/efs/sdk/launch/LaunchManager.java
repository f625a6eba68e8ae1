/*
 * Stand-in for the Umeng/EFS launch-speed SDK's LaunchManager (com.efs.sdk.launch), which no
 * package registry serves. It keeps the app's start-up trace points in memory (name, begin/end,
 * time) and logs each stage's duration when its end arrives.
 */
package com.efs.sdk.launch;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LaunchManager {

    private static final String TAG = "LaunchManager";
    private static final int MAX_POINTS = 500;

    private static final List<String> points = new ArrayList<>();
    private static final Map<String, Long> stageBegins = new HashMap<>();

    public static void onTraceApp(Context application, String point, boolean isStart) {
        record("app", point, isStart, SystemClock.uptimeMillis());
    }

    public static void onTracePage(Activity activity, String point, boolean isStart) {
        record(activity == null ? "page" : activity.getClass().getSimpleName(), point, isStart, SystemClock.uptimeMillis());
    }

    public static void onTraceBegin(Context context, String stage, long time) {
        synchronized (stageBegins) {
            stageBegins.put(stage, time);
        }
        record("stage", stage, true, time);
    }

    public static void onTraceEnd(Context context, String stage, long time) {
        Long begin;
        synchronized (stageBegins) {
            begin = stageBegins.remove(stage);
        }
        record("stage", stage, false, time);
        if (begin != null) {
            Log.d(TAG, stage + " took " + (time - begin) + " ms");
        }
    }

    private static void record(String scope, String point, boolean isStart, long time) {
        synchronized (points) {
            if (points.size() >= MAX_POINTS) {
                points.remove(0);
            }
            points.add(scope + "|" + point + "|" + (isStart ? "begin" : "end") + "|" + time);
        }
    }
}
