/*
 * Stand-in for the Umeng analytics SDK's MobclickAgent (com.umeng.analytics), which no package
 * registry serves. Events and page visits (with their durations) are kept in memory once
 * UMConfigure.init has started it; when the process is about to be killed they are written to a
 * file in the app's private storage.
 */
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;

import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    public enum PageMode {
        AUTO,
        MANUAL
    }

    private static final int MAX_EVENTS = 1000;

    private static volatile boolean started;
    private static volatile PageMode pageMode = PageMode.AUTO;
    private static final List<JSONObject> events = new ArrayList<>();
    private static final Map<String, Long> pageStarts = new HashMap<>();

    /**
     * Called by UMConfigure.init: events are kept from then on.
     */
    public static void start(Context context) {
        started = true;
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static void onPageStart(String pageName) {
        synchronized (pageStarts) {
            pageStarts.put(pageName, SystemClock.elapsedRealtime());
        }
    }

    public static void onPageEnd(String pageName) {
        Long start;
        synchronized (pageStarts) {
            start = pageStarts.remove(pageName);
        }
        if (start != null) {
            Map<String, String> params = new HashMap<>();
            params.put("duration_ms", String.valueOf(SystemClock.elapsedRealtime() - start));
            params.put("page_mode", pageMode.name());
            record("page:" + pageName, params);
        }
    }

    public static void onEvent(Context context, String eventId) {
        record(eventId, null);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        record(eventId, params);
    }

    public static void onKillProcess(Context context) {
        List<JSONObject> copy;
        synchronized (events) {
            copy = new ArrayList<>(events);
            events.clear();
        }
        if (copy.isEmpty() || context == null) {
            return;
        }
        try (FileWriter writer = new FileWriter(new File(context.getFilesDir(), "umeng_events.log"), true)) {
            for (JSONObject event : copy) {
                writer.write(event.toString());
                writer.write('\n');
            }
        } catch (Exception ignored) {
            // events of this process are lost, as with a killed process
        }
    }

    private static void record(String eventId, Map<String, String> params) {
        if (!started || eventId == null) {
            return;
        }
        JSONObject event = new JSONObject();
        try {
            event.put("id", eventId);
            event.put("time", System.currentTimeMillis());
            if (params != null) {
                event.put("params", new JSONObject(params));
            }
        } catch (Exception ignored) {
        }
        synchronized (events) {
            if (events.size() >= MAX_EVENTS) {
                events.remove(0);
            }
            events.add(event);
        }
    }
}
