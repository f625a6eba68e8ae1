package com.talrelin.locate;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.SharedPrefsAccessor;
import app.util.AppContext;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 定位记录：每次定位成功记下经纬度与时间（保留最近 30 天，条数上限由服务端配置），供网页按天数查询
 */
public class LocationRecordHelper {

    private static final String PREF_NAME = "locate_record";
    private static final String KEY_RECORDS = "records";
    private static final long KEEP_MILLIS = TimeUnit.DAYS.toMillis(30);
    /** 服务端未下发记录上限（location_record_max_size）时最多保留的条数 */
    private static final int DEFAULT_MAX_RECORDS = 1000;

    private static final LocationRecordHelper instance = new LocationRecordHelper();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static LocationRecordHelper getInstance() {
        return instance;
    }

    public interface QueryCallback {
        void onResult(List<LocateRecord> locateRecordList);
    }

    /**
     * 一条定位记录
     */
    public static class LocateRecord {
        public double latitude;
        public double longitude;
        public long time;

        LocateRecord(double latitude, double longitude, long time) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.time = time;
        }
    }

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private static List<LocateRecord> load() {
        List<LocateRecord> records = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs().getString(KEY_RECORDS, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                records.add(new LocateRecord(object.optDouble("lat"), object.optDouble("lng"), object.optLong("time")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return records;
    }

    public void recordLocation(final double latitude, final double longitude) {
        final long now = System.currentTimeMillis();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<LocateRecord> records = load();
                records.add(new LocateRecord(latitude, longitude, now));
                JSONArray array = new JSONArray();
                int maxRecords = SharedPrefsAccessor.getInstance().getInt("location_record_max_size", DEFAULT_MAX_RECORDS);
                if (maxRecords <= 0) {
                    maxRecords = DEFAULT_MAX_RECORDS;
                }
                int start = Math.max(0, records.size() - maxRecords);
                for (int i = start; i < records.size(); i++) {
                    LocateRecord record = records.get(i);
                    if (now - record.time > KEEP_MILLIS) {
                        continue;
                    }
                    try {
                        array.put(new JSONObject().put("lat", record.latitude).put("lng", record.longitude)
                                .put("time", record.time));
                    } catch (Exception ignored) {
                    }
                }
                prefs().edit().putString(KEY_RECORDS, array.toString()).apply();
            }
        });
    }

    /**
     * 查询最近 days 天的记录，在后台线程回调
     */
    public void queryLocateRecord(final int days, final QueryCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                long since = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days);
                List<LocateRecord> result = new ArrayList<>();
                for (LocateRecord record : load()) {
                    if (record.time >= since) {
                        result.add(record);
                    }
                }
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
    }
}
