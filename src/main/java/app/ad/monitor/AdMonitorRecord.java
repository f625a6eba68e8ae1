/*
 * Holds one ad monitoring request and its retry bookkeeping. It is either built fresh from a URL
 * and its parsed parts, or restored from a database row. A fresh record is stamped with today's
 * date and an expiry one day later, and starts at zero retries. A restored record takes each
 * stored column, including the retry count, back from the cursor.
 */
package app.ad.monitor;

import app.report.ReportPayload;
import app.util.TimeUtils;

import android.database.Cursor;
import android.text.TextUtils;

import com.tanx.exposer.achieve.AdMonitorType;
import com.tanx.exposer.achieve.retry.AdMonitorRetryType;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;

public class AdMonitorRecord {
    /**
     * Stays -1 for records built from a URL; the cursor constructor replaces it with the row id.
     */
    public long id = -1;
    public String monitorUrl;
    public String monitorOriginalUrl;
    public AdMonitorType monitorType;
    public String monitorUrlHost;
    public String monitorUrlHash;
    public AtomicInteger retryTimes = new AtomicInteger(0);
    public final int maxRetryTimes;
    public String date;
    public long expireTime;
    /**
     * The cursor constructor never reads this, so a reloaded record also reports MEMORY.
     */
    public AdMonitorRetryType retryType = AdMonitorRetryType.MEMORY;
    //补充参数
    public ReportPayload extraParams;

    public AdMonitorRecord(String monitorUrl, String originalUrl, AdMonitorType type, String host, String hash, int maxRetryTimes) {
        this.monitorUrl = monitorUrl;
        this.monitorOriginalUrl = originalUrl;
        this.monitorType = type;
        this.monitorUrlHost = host;
        this.monitorUrlHash = hash;
        this.maxRetryTimes = maxRetryTimes;

        long timestamp = System.currentTimeMillis();
        // The date and the expiry come from the same timestamp, so both describe one instant.
        this.date = TimeUtils.formatTime(timestamp, "yyyy-MM-dd");
        // 24*60*60*1000 = 86,400,000 ms, so a record made at time T expires at T + 86,400,000.
        this.expireTime = timestamp + 24 * 60 * 60 * 1000L;

    }

    public AdMonitorRecord(Cursor cursor) {
        this.id = cursor.getLong(cursor.getColumnIndex("id"));
        this.monitorType = AdMonitorType.valueOf(cursor.getString(cursor.getColumnIndex("monitor_type")));
        this.monitorUrl = cursor.getString(cursor.getColumnIndex("monitor_url"));
        this.monitorOriginalUrl = cursor.getString(cursor.getColumnIndex("monitor_original_url"));
        this.monitorUrlHost = cursor.getString(cursor.getColumnIndex("monitor_url_host"));
        this.monitorUrlHash = cursor.getString(cursor.getColumnIndex("monitor_url_hash"));
        // The count resumes from the stored value rather than restarting at zero.
        this.retryTimes = new AtomicInteger(cursor.getInt(cursor.getColumnIndex("retry_times")));
        this.maxRetryTimes = cursor.getInt(cursor.getColumnIndex("max_retry_times"));
        this.date = cursor.getString(cursor.getColumnIndex("date"));
        this.expireTime = cursor.getLong(cursor.getColumnIndex("expire_time"));

        //补充参数以 JSON 字符串保存, 为空时不解析
        String monitorExtraParams = cursor.getString(cursor.getColumnIndex("monitor_extra_params"));
        if(!TextUtils.isEmpty(monitorExtraParams)) {
            try {
                this.extraParams = new ReportPayload(monitorExtraParams);
            } catch (JSONException e) {
                // For malformed JSON, only the stack trace is printed; extraParams stays null and
                // the record is still built.
                e.printStackTrace();
            }
        }
    }
}
