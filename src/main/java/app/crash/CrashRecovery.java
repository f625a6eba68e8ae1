/*
 * Decides whether a crash is the same failure repeating soon after launch and, if so, starts the
 * recovery activity. Each crash's stack trace is hashed with MD5. A CrashRecord keeps the last
 * hash and a run count, stored as JSON in the preference store and cached in a static field after
 * the first read. shouldRecover gates on collection being allowed, non-null arguments and the
 * elapsed-time window, then updates and saves the record. It starts recovery once the count
 * reaches the threshold.
 */
package app.crash;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.ads.bigdatalog.BigDataConfig;
import analytics.tracking.ActivityVisibility;
import app.common.info.SystemUtils;
import app.common.info.TagLogger;
import app.util.crypto.Md5Utils;
import log2345.util.prefs.PrefAccessorFactory;

import com.galdetix.bigdatalog.log2345.internal.crash.Log2345RecoveryActivity;
import com.galdetix.bigdatalog.log2345.util.json.IJsonAble;
import com.galdetix.bigdatalog.log2345.util.sp.IPrefAccessor;

import java.util.concurrent.TimeUnit;

/**
 * 异常恢复
 *
 */

public class CrashRecovery {

    private final static String tag = "CrashRecovery";

    private static final String recordKey = "crash_error_record";
    /**
     * Three identical crashes in a row trigger recovery.
     */
    private static final int repeatThreshold = 3;
    /**
     * Crashes later than 10 seconds (10000 ms) by ActivityVisibility's clock are ignored.
     */
    private static final int timeLimitSeconds = 10;
    /**
     * Once loaded, the preferences are not re-read for the life of the process; recordError
     * mutates this same object and then saves it.
     */
    private static CrashRecord cachedRecord;

    public static String getTag() {
        return tag;
    }


    /**
     * A missing stored record yields a fresh record with no hash and a count of zero.
     */
    private static CrashRecord loadRecord(Context context) {
        if (cachedRecord != null) {
            return cachedRecord;
        }

        CrashRecord record = getPrefs(context).getJsonAbleObject(recordKey, CrashRecord.class);
        if (record == null) {
            record = new CrashRecord();
        }
        cachedRecord = record;
        return record;
    }

    private static IPrefAccessor getPrefs(Context context) {
        return PrefAccessorFactory.getAccessor(context, "log2345_crash_recovery");
    }

    /**
     * 是否需要恢复异常
     *
     * @param context 上下文
     * @param error   异常
     * @return 是否需要恢复
     */
    public static boolean shouldRecover(Context context, Throwable error) {
        do {
            if (!BigDataConfig.isCollectingAllowed() || context == null || error == null) {
                break;
            }

            long elapsed = ActivityVisibility.getElapsedMillis();
            // For example, an elapsed time of 12000 ms exceeds 10000 and skips recording entirely,
            // so the count neither grows nor resets.
            if (elapsed > TimeUnit.SECONDS.toMillis(timeLimitSeconds)) {
                TagLogger.getLogger(tag).warn("异常超过闪退定义时间，忽略");
                break;
            }

            CrashRecord record = recordError(context, error);
            int count = CrashRecord.countOf(record);
            // The count is never reset after recovery, so with the same error repeating, counts 3,
            // 4, 5 and on each trigger recovery again.
            if (count >= repeatThreshold) {
                // The result is whether the start succeeded; false makes CrashHandler fall back to
                // the default handler.
                return startRecoveryActivity(context);
            }
        } while (false);

        return false;
    }

    private static void saveRecord(Context context, CrashRecord record) {
        getPrefs(context).putJsonAbleObject(recordKey, record);
    }

    private static CrashRecord recordError(Context context, Throwable error) {
        CrashRecord record = loadRecord(context);
        CrashRecord.update(record, error);
        saveRecord(context, record);
        return record;
    }

    private static boolean startRecoveryActivity(Context context) {
        TagLogger.getLogger(tag).info("startRecoveryActivity");
        Intent intent = new Intent(context, Log2345RecoveryActivity.class);
        // The context here is not required to be an activity, and starting an activity from a
        // non-activity context needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return SystemUtils.startActivitySafely(context, intent);
    }

    /**
     * Persisted as JSON through putJsonAbleObject under recordKey; holds the last stack-trace hash
     * and how many times in a row it occurred.
     */
    public static class CrashRecord implements IJsonAble {
        private String lastErrorMd5;
        private int count;

        private int getCount() {
            return count;
        }

        /**
         * The record must be non-null; loadRecord always supplies one.
         */
        public static int countOf(CrashRecord record) {
            return record.getCount();
        }

        public static void update(CrashRecord record, Throwable error) {
            record.checkError(error);
        }

        /**
         * Crashes with errors A, A, B give counts 1, 2 then 1, because a different hash replaces
         * the stored one and restarts the count.
         */
        private void checkError(Throwable error) {
            String oldMd5 = lastErrorMd5;
            String errorString = SystemUtils.stackTraceToString(error);
            String newMd5 = Md5Utils.stringMd5(errorString);

            TagLogger.getLogger(CrashRecovery.getTag()).info("oldMd5=%s, newMd5=%s,\nerror=%s ",
                    oldMd5, newMd5, errorString);

            // An empty stored hash always counts as a different error; the comparison ignores
            // letter case in the hex digest.
            if (!TextUtils.isEmpty(oldMd5) && oldMd5.equalsIgnoreCase(newMd5)) {
                count++;
                TagLogger.getLogger(CrashRecovery.getTag()).info("相同错误，增加计数: %d", count);
            } else {
                TagLogger.getLogger(CrashRecovery.getTag()).info("不同错误，重置计数");
                lastErrorMd5 = newMd5;
                count = 1;
            }
        }
    }
}
