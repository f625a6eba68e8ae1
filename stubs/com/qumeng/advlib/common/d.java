/*
 * Stand-in for the Qumeng ad SDK's loader reporter (com.qumeng.advlib.common.d, the name the app
 * calls), which no package registry serves. It holds the SDK and loader versions (c, d_3), posts
 * delayed work on the main thread (a(Runnable, long)) and keeps the loader's reports (start,
 * events, errors, load results) in memory and the log, as the real one queues them for its
 * tracking server.
 */
package com.qumeng.advlib.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class d {

    private static final String TAG = "QMLoader";
    private static final int MAX_REPORTS = 200;

    /** SDK version */
    public static String c;
    /** loader version */
    public static String d_3;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final List<String> reports = new ArrayList<>();

    public static void a(Runnable task, long delayMillis) {
        mainHandler.postDelayed(task, delayMillis);
    }

    /** loader start */
    public static void a(Context context) {
        report("start sdk=" + c + " loader=" + d_3);
    }

    /** a loader problem */
    public static void a(Context context, String message) {
        report("message " + message);
    }

    /** an event at a position of the loader */
    public static void b(Context context, int position) {
        report("event position=" + position);
    }

    /** a load error */
    public static void a(Context context, String message, String stackTrace, Map params, boolean remote, boolean fallback) {
        report("error remote=" + remote + " fallback=" + fallback + " message=" + message + " params=" + params);
    }

    /** the load result, with the load start time */
    public static void a(Context context, boolean remote, boolean localFallback, boolean remoteFallback, long startTime, long cost, Map params) {
        report("load remote=" + remote + " localFallback=" + localFallback + " remoteFallback=" + remoteFallback
                + " start=" + startTime + " cost=" + cost + " params=" + params);
    }

    /** the load result, with a note in place of the start time */
    public static void a(Context context, boolean remote, boolean localFallback, boolean remoteFallback, String note, long cost, Map params) {
        report("load remote=" + remote + " localFallback=" + localFallback + " remoteFallback=" + remoteFallback
                + " note=" + note + " cost=" + cost + " params=" + params);
    }

    private static void report(String line) {
        Log.d(TAG, line);
        synchronized (reports) {
            if (reports.size() >= MAX_REPORTS) {
                reports.remove(0);
            }
            reports.add(System.currentTimeMillis() + " " + line);
        }
    }
}
