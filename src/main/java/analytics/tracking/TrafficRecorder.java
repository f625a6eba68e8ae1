/*
 * Measures how much traffic an installed app's UID has used since a stored snapshot of every
 * package's byte count, and reports a delta only once at least an hour has passed. getRecord
 * supplies that snapshot (a TrafficRecord holding package-to-bytes, boot time and record time) for
 * computeDelta to compare against the current counter. The snapshot is kept in memory and saved as
 * JSON in the project preferences under one key. It is rebuilt whenever none exists or its stored
 * boot time differs from the current one by a minute or more. refreshRecord forces a new baseline.
 */
package analytics.tracking;

import app.common.info.PackageUtil;
import app.common.info.SystemUtils;
import app.common.info.TagLogger;
import app.common.info.TrafficStatsUtils;
import app.json.mapper.JsonBeanUtils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.galdetix.bigdatalog.log2345.internal.client.ability.IClientImpl;
import com.galdetix.bigdatalog.log2345.util.json.IJsonAble;
import com.galdetix.bigdatalog.log2345.util.sp.IPrefAccessor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class TrafficRecorder {
    private static final String TAG = "TrafficRecorder";

    private static final String LOCAL_RECORD_KEY = "traffic_local_record";

    private static final long ONE_HOUR_MILLIS = TimeUnit.HOURS.toMillis(1);

    private IClientImpl client;

    private TrafficRecord cachedRecord;

    public TrafficRecorder(IClientImpl client) {
        this.client = client;
    }

    /**
     * Saving before returning means a later process reads this same baseline from preferences
     * rather than building its own.
     */
    private TrafficRecord createAndSaveRecord() {
        TrafficRecord record = buildRecordFromPackages();
        saveLocalRecord(record);
        return record;
    }

    private TrafficRecord buildRecordFromPackages() {
        List<PackageInfo> packages = PackageUtil.getInstalledPackages(client.getContext());
        Map<String, Long> uidBytes = new HashMap<>();
        // Each installed package gets an entry keyed by package name, so packages that share a UID
        // each store the same byte count.
        for (int i = 0, size = packages.size(); i < size; i++) {
            ApplicationInfo appInfo = packages.get(i).applicationInfo;
            long bytes = TrafficStatsUtils.getUidTrafficBytes(appInfo.uid);
            uidBytes.put(appInfo.packageName, bytes);
        }
        return TrafficRecord.create(uidBytes);
    }

    /**
     * Preferences are read only when nothing is cached yet; a cached but invalid record skips the
     * read and is rebuilt straight from current counters.
     */
    private TrafficRecord getRecord() {
        TrafficRecord record = cachedRecord;
        if (record == null || !record.isValid()) {
            boolean debug = TagLogger.isEnabled();
            if (record == null) {
                // 首次读取本地流量记录
                record = loadLocalRecord();
                if (debug) {
                    TagLogger.getLogger(TAG).info("读取本地流量记录：%s", record);
                }
            }
            // A loaded record from an earlier boot fails isValid here too, so stale counters are
            // replaced rather than compared against counters that restarted.
            if (record == null || !record.isValid()) {
                record = createAndSaveRecord();
                if (debug) {
                    TagLogger.getLogger(TAG).warn("流量记录无效, 重新读取： %s", record);
                }
            }
            cachedRecord = record;
        }
        return cachedRecord;
    }

    private IPrefAccessor getPrefAccessor() {
        return client.getProjectPrefAccessor();
    }

    private TrafficRecord loadLocalRecord() {
        return getPrefAccessor().getJsonAbleObject(LOCAL_RECORD_KEY, TrafficRecord.class);
    }

    private void saveLocalRecord(TrafficRecord record) {
        getPrefAccessor().putJsonAbleObject(LOCAL_RECORD_KEY, record);
    }

    /**
     * 获取距上次流量记录的流量差值
     * 应用没有记录或距上次记录不足一小时时返回null
     *
     * @return TrafficDelta
     */
    public TrafficDelta computeDelta(ApplicationInfo applicationInfo) {
        TrafficRecord record = getRecord();
        // Packages installed after the snapshot are absent from the map and come back as -1.
        long bytes = record.getBytesFor(applicationInfo.packageName);
        // 新安装的应用没有记录，返回
        if (bytes == -1) {
            return null;
        }
        long nowBytes = TrafficStatsUtils.getUidTrafficBytes(applicationInfo.uid);
        long interval = System.currentTimeMillis() - record.recordTime;
        // Negative differences are clamped, e.g. stored 5000 and current 3000 give 0 instead of
        // -2000.
        long diff = Math.max(0, nowBytes - bytes);
        // 单位:ms,间隔小于1小时
        if (interval < ONE_HOUR_MILLIS) {
            TagLogger.getLogger(TAG).verbose("距离上次流量记录时间不足一小时");
            return null;
        }
        // 距离上次记录时间不少于一小时，返回两次记录之间的流量差值
        TrafficDelta delta = new TrafficDelta();
        // Example: a 90-minute interval of 5,400,000 ms becomes 5400 seconds.
        delta.elapsedSeconds = TimeUnit.MILLISECONDS.toSeconds(interval);
        delta.bytes = diff;
        return delta;
    }

    /**
     * Replaces both the cached and the stored snapshot, restarting the one-hour window for every
     * package at once.
     */
    public void refreshRecord() {
        cachedRecord = createAndSaveRecord();
    }

    public static class TrafficDelta {
        public long elapsedSeconds;
        public long bytes;

        public long getElapsedSeconds() {
            return elapsedSeconds;
        }

        public long getBytes() {
            return bytes;
        }
    }

    /**
     * Fields are public so the JSON mapping used by the preference accessor can fill and write
     * them.
     */
    public static class TrafficRecord implements IJsonAble {
        public Map<String, Long> uidBytes;
        public long bootTime;
        public long recordTime;

        public static TrafficRecord create(Map<String, Long> uidBytes) {
            TrafficRecord record = new TrafficRecord();
            record.uidBytes = uidBytes;
            record.bootTime = SystemUtils.getBootTimeMillis();
            record.recordTime = System.currentTimeMillis();
            return record;
        }

        /**
         * -1 is the "no entry" marker that computeDelta checks; a stored 0 is returned as 0.
         */
        public long getBytesFor(String packageName) {
            if (uidBytes.get(packageName) == null) {
                return -1;
            }
            return uidBytes.get(packageName);
        }

        /**
         * Example: stored boot time 1,000,000 and current 1,030,000 differ by 30,000 ms, under
         * 60,000, so the record stays valid; a larger shift rejects it.
         */
        public boolean isValid() {
            long diff = Math.abs(SystemUtils.getBootTimeMillis() - bootTime);
            return diff < TimeUnit.MINUTES.toMillis(1);
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() + JsonBeanUtils.toJsonObject(this);
        }
    }
}
