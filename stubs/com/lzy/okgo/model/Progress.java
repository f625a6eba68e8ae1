/*
 * Stand-in for OkGo's Progress (com.lzy.okgo.model), which no package registry serves: the state
 * of one download (where it goes, how far it is, its status and error) that download listeners
 * are handed and that DownloadManager keeps on the device.
 */
package com.lzy.okgo.model;

import org.json.JSONObject;

public class Progress {

    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    /** key of the download, its URL unless the caller chose another */
    public String tag;
    public String url;
    public String folder;
    public String fileName;
    public String filePath;
    /** 0..1 */
    public float fraction;
    public long totalSize = -1;
    public long currentSize;
    public int status = NONE;
    public int priority;
    public Throwable exception;

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("tag", tag);
            json.put("url", url);
            json.put("folder", folder);
            json.put("fileName", fileName);
            json.put("filePath", filePath);
            json.put("fraction", (double) fraction);
            json.put("totalSize", totalSize);
            json.put("currentSize", currentSize);
            json.put("status", status);
            json.put("priority", priority);
        } catch (Exception ignored) {
        }
        return json;
    }

    public static Progress fromJson(JSONObject json) {
        Progress p = new Progress();
        p.tag = json.optString("tag", null);
        p.url = json.optString("url", null);
        p.folder = json.optString("folder", null);
        p.fileName = json.optString("fileName", null);
        p.filePath = json.optString("filePath", null);
        p.fraction = (float) json.optDouble("fraction", 0);
        p.totalSize = json.optLong("totalSize", -1);
        p.currentSize = json.optLong("currentSize", 0);
        p.status = json.optInt("status", NONE);
        p.priority = json.optInt("priority", 0);
        return p;
    }

    @Override
    public String toString() {
        return "Progress{tag=" + tag + ", status=" + status + ", fraction=" + fraction + ", " + currentSize + "/" + totalSize + "}";
    }
}
