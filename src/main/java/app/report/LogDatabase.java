/*
 * Names the local log tables, grouped as crash tables, per-identifier UID log tables, an ANR table
 * and an error table. It also provides static calls that AppReporter uses to store crashes and
 * clear tables.
 */
package app.report;

import android.content.Context;

public class LogDatabase {
    public static final String APP_CRASH_SQL_TABLE = "app_log_crash_sql";
    /**
     * Six UID log tables, each named after the identifier source in its suffix.
     */
    public static final String UID_LOG_BY_IMEI_TABLE = "uid_log_by_imei";
    public static final String UID_LOG_BY_MAC_TABLE = "uid_log_by_mac";
    public static final String UID_LOG_BY_ANDROID_ID_TABLE = "uid_log_by_androidId";
    public static final String UID_LOG_BY_OAID_TABLE = "uid_log_by_OAID";
    public static final String UID_LOG_BY_SDCARD_TABLE = "uid_log_by_sdcard";
    public static final String UID_LOG_BY_RANDOM_TABLE = "uid_log_by_random";
    /**
     * Crash logs are split into a general table, a NullPointerException table and an "other"
     * table.
     */
    public static final String APP_LOG_CRASH_TABLE = "app_log_crash";
    public static final String APP_LOG_CRASH_NPE_TABLE = "app_log_crash_npe";
    public static final String APP_LOG_CRASH_OTHER_TABLE = "app_log_crash_other";
    public static final String APP_LOG_ANR_TABLE = "app_log_anr";
    /**
     * A name prefix ending in an underscore rather than a complete table name, unlike the
     * constants around it.
     */
    public static final String RETRY_LOG_AFTER_MINS_PREFIX = "retry_log_after_mins_";
    public static final String ERROR_LOG_DB_TABLE = "error_log_db";

    public LogDatabase() {
    }

    public static void createTables(Context context) {
    }

    /**
     * AppReporter.reportCrash calls this after updating its throttle timestamp and before sending
     * the error.
     */
    public static void saveCrashLog(Context context, Throwable throwable) {

    }

    public static void deleteLogsBefore(Context context, long start) {

    }

    /**
     * AppReporter.reportAnr passes APP_LOG_ANR_TABLE here after reporting, whether or not a client
     * was found.
     */
    public static void deleteLogTable(Context context, String tableName) {

    }

}
