/*
 * Database file names; the prefix constants end with an underscore so that a suffix can follow.
 */
package log2345.core;

public class DbNames {

    public static final String statisticDbPrefix = "log2345_statistic_";
    public static final String crashRecoveryDb = "log2345_crash_recovery";
    public static final String eventsDbPrefix = "log2345_db_events_";
    public static final String globalUsagesDb = "log2345_global_usages";

}
