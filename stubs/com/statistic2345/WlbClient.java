/*
 * Stand-in for the 2345 statistics SDK's client implementation (com.statistic2345), which no
 * package registry serves. Events are kept in memory; once the privacy policy is granted they are
 * appended, one JSON line each, to files/wlb_stat/<project>.log on the device: at once for
 * sendNow, in batches otherwise.
 */
package com.statistic2345;

import android.content.Context;
import android.view.View;

import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

class WlbClient implements IWlbClient {

    private static final int BATCH = 20;
    private static final int MAX_PENDING = 500;

    private final Context context;
    private final String projectName;
    private final String appKey;
    private final String channel;
    private volatile String versionName;
    private volatile int versionCode;
    private volatile String passId;
    private volatile String phone;
    private volatile double latitude;
    private volatile double longitude;
    private final List<JSONObject> pending = new ArrayList<>();

    WlbClient(Context context, String projectName, String appKey, String channel, String versionName, int versionCode) {
        this.context = context;
        this.projectName = projectName;
        this.appKey = appKey;
        this.channel = channel;
        this.versionName = versionName;
        this.versionCode = versionCode;
    }

    @Override
    public void onEvent(String eventId) {
        newPropEvent(eventId).send();
    }

    @Override
    public WlbPropEvent newPropEvent(String eventId) {
        return new WlbPropEvent(this, eventId);
    }

    @Override
    public void onClickPosEvent(String key, View view, float offsetX, float offsetY) {
        float[] pos = WlbInfoUtils.getClickRelativePos(view, offsetX, offsetY);
        newPropEvent("click_pos").position(key).column1(String.valueOf(pos[0])).column2(String.valueOf(pos[1])).send();
    }

    @Override
    public void onSelfDefinedEvent(JSONObject eventInfo) {
        if (eventInfo != null) {
            keep(eventInfo, false);
        }
    }

    @Override
    public void onSdkLaunch() {
        newPropEvent("sdk_launch").send();
    }

    @Override
    public void reportError(String title, String message) {
        newPropEvent("error").column1(title).column2(message).sendNow();
    }

    @Override
    public void setPassId(String passId) {
        this.passId = passId;
    }

    @Override
    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    @Override
    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public void setLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public JSONObject getHeaderInfo() {
        JSONObject header = new JSONObject();
        try {
            header.put("projectName", projectName);
            header.put("appKey", appKey);
            header.put("channel", channel);
            header.put("versionName", versionName);
            header.put("versionCode", versionCode);
            header.put("uid", WlbInfoUtils.getWlbUid(context, ""));
            header.put("androidId", WlbInfoUtils.getAndroidID(context, ""));
            header.put("passId", passId);
            header.put("phone", phone);
            header.put("lat", latitude);
            header.put("lng", longitude);
        } catch (Exception ignored) {
        }
        return header;
    }

    void keep(JSONObject event, boolean now) {
        synchronized (pending) {
            if (pending.size() >= MAX_PENDING) {
                pending.remove(0);
            }
            pending.add(event);
        }
        if (now || pending.size() >= BATCH) {
            flush();
        }
    }

    void flush() {
        if (!WlbConfigure.policyGranted) {
            return;
        }
        List<JSONObject> batch;
        synchronized (pending) {
            if (pending.isEmpty()) {
                return;
            }
            batch = new ArrayList<>(pending);
            pending.clear();
        }
        File dir = new File(context.getFilesDir(), "wlb_stat");
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        try (FileWriter writer = new FileWriter(new File(dir, projectName + ".log"), true)) {
            for (JSONObject event : batch) {
                writer.write(event.toString());
                writer.write('\n');
            }
        } catch (Exception ignored) {
            // the batch is lost, as a failed upload would lose it
        }
    }
}
