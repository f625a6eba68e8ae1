/*
 * Stand-in for OkGo's download table DownloadManager (com.lzy.okgo.db), which no package registry
 * serves: the downloads' Progress records, kept on the device in SharedPreferences (one JSON
 * record per tag); replace() records a download's current progress, delete() drops it.
 */
package com.lzy.okgo.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.lzy.okgo.model.Progress;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DownloadManager {

    private static final DownloadManager instance = new DownloadManager();

    public static DownloadManager getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return app == null ? null : app.getSharedPreferences("okgo_download", Context.MODE_PRIVATE);
        } catch (Exception e) {
            return null;
        }
    }

    public synchronized List<Progress> getAll() {
        List<Progress> all = new ArrayList<>();
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return all;
        }
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            try {
                all.add(Progress.fromJson(new JSONObject(String.valueOf(e.getValue()))));
            } catch (Exception ignored) {
                // a damaged record is skipped
            }
        }
        return all;
    }

    public synchronized void replace(Progress progress) {
        SharedPreferences prefs = prefs();
        if (prefs != null && progress != null && progress.tag != null) {
            prefs.edit().putString(progress.tag, progress.toJson().toString()).apply();
        }
    }

    public synchronized void delete(String tag) {
        SharedPreferences prefs = prefs();
        if (prefs != null && tag != null) {
            prefs.edit().remove(tag).apply();
        }
    }
}
