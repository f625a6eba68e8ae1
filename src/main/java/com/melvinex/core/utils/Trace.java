/*
 * Static logging front end that forwards tagged and untagged messages at verbose, debug, info,
 * warn and error levels, plus JSON, XML and raw text, to LogFacade. initLogger registers two
 * adapters: one formats to the console under the global tag "SkyCast" and is gated by the print
 * flag, and one appends "【tag】message" lines through LogWriter and is gated by the write flag.
 * Both flags start from the application's debug mode on first read and are cached in nullable
 * fields. The setters and reloadLogSettings widen them with values persisted in shared
 * preferences.
 */
package com.melvinex.core.utils;

import app.base.BaseApplication;
import app.prefs.SharedPrefsAccessor;
import app.common.core.util.LogWriter;
import app.logging.lib.FormatLogAdapter;
import app.logging.lib.LogFacade;
import app.logging.lib.LogFormatStrategy;

import com.orhanobut.logger.LogAdapter;

/**
 * log工具。可以选择开启log输出和log文件记录。并记录日志到文件。
 */
public class Trace {
    private static final String LOG_TAG = "SkyCast";
    /**
     * Null means not yet computed; the getters fill these from debug mode on first access, and the
     * setters null them to force that recomputation.
     */
    private static Boolean logPrintEnabled;
    private static Boolean logWriteEnabled;

    // 开启log打印
    public static boolean isLogPrintEnabled() {
        if (logPrintEnabled == null) {
            logPrintEnabled = BaseApplication.getInstance().isDebugMode();
        }

        return logPrintEnabled;
    }

    public static void logDefault(String msg) {
        LogFacade.debug(msg);
    }

    /**
     * Debug
     *
     * @param tag
     * @param msg
     */
    public static void d(String tag, String msg) {
        LogFacade.tag(tag).d(msg);
    }

    public static void logVerboseDefault(String msg) {
        LogFacade.verbose(msg);
    }

    /**
     * Error
     *
     * @param tag
     * @param msg
     */
    public static void error(String tag, String msg) {
        LogFacade.tag(tag).e(msg);
    }

    public static void logInfoDefault(String msg) {
        LogFacade.info(msg);
    }

    public static void errorWithThrowable(String tag, String msg, Throwable t) {
        LogFacade.tag(tag).e(t, msg);
    }

    /**
     * Info
     *
     * @param tag
     * @param msg
     */
    public static void info(String tag, String msg) {
        LogFacade.tag(tag).i(msg);
    }

    /**
     * The adapters read the flags per message through isLoggable, so later changes from the
     * setters or reloadLogSettings take effect without registering again.
     */
    public static void initLogger() {
        LogFormatStrategy methodLogFormat = LogFormatStrategy.builder()
                .showThreadInfo(false)  // Whether to show thread info or not
                .methodCount(0)         // How many method lines to show
                .tag(LOG_TAG)           // Global tag for every log
                .build();
        // 格式化log到控制台
        LogFacade.addAdapter(new FormatLogAdapter(methodLogFormat) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return isLogPrintEnabled();
            }
        });

        // 日志写入到文件
        LogFacade.addAdapter(new LogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return isLogWriteEnabled();
            }

            @Override
            public void log(int priority, String tag, String message) {
                // Each file line is the tag in 【】 brackets followed directly by the message, for
                // example "【PerfLog】start".
                LogWriter.getInstance().write("【" + tag + "】" + message);
            }
        });
    }

    // 日志写入到文件
    public static boolean isLogWriteEnabled() {
        if (logWriteEnabled == null) {
            logWriteEnabled = BaseApplication.getInstance().isDebugMode();
        }

        return logWriteEnabled;
    }

    /**
     * Goes out at info level under the tag "PerfLog", so it reaches console or file only under the
     * same flags as any other message.
     */
    public static void perfLog(String log) {
        Trace.info("PerfLog", log);
    }

    public static void json2(String tag, String msg) {
        LogFacade.tag(tag).json(msg);
    }

    /**
     * Preference keys under which the setters store the user's choice; reloadLogSettings reads
     * them back.
     */
    public interface CacheKey {
        String LOG_PRINT_ENABLE = "log_print_enable";
        String LOG_WRITE_ENABLE = "log_write_enable";
    }

    /**
     * Persists the choice, then recomputes: clearing the field makes isLogPrintEnabled fall back
     * to debug mode, and that is ORed with the argument. In debug mode, passing false still leaves
     * printing on (true || false); outside debug mode the argument decides.
     */
    public static void setLogPrintEnabled(boolean debug) {
        SharedPrefsAccessor.getInstance().saveBoolean(CacheKey.LOG_PRINT_ENABLE, debug);
        logPrintEnabled = null;
        logPrintEnabled = isLogPrintEnabled() || debug;
    }

    /**
     * Rebuilds both flags as debug mode OR the stored preference. For example, a non-debug build
     * with log_write_enable saved as true ends with file logging on; a missing preference is read
     * through SharedPrefsAccessor.getBoolean.
     */
    public static void reloadLogSettings() {
        logPrintEnabled = null;
        logPrintEnabled = isLogPrintEnabled() || SharedPrefsAccessor.getInstance().getBoolean(CacheKey.LOG_PRINT_ENABLE);

        logWriteEnabled = null;
        logWriteEnabled = isLogWriteEnabled() || SharedPrefsAccessor.getInstance().getBoolean(CacheKey.LOG_WRITE_ENABLE);
    }

    /**
     * Same persist-then-OR rule as setLogPrintEnabled, applied to file writing.
     */
    public static void setLogWriteEnabled(boolean on) {
        SharedPrefsAccessor.getInstance().saveBoolean(CacheKey.LOG_WRITE_ENABLE, on);
        logWriteEnabled = null;
        logWriteEnabled = isLogWriteEnabled() || on;
    }

    /**
     * Xml
     *
     * @param msg
     */
    public static void xml(String msg) {
        LogFacade.xml(msg);
    }

    public static void logRaw(String msg) {
        LogFacade.raw(msg);
    }

    public static void verbose(String tag, String log) {
        LogFacade.tag(tag).v(log);
    }

    public static void w(String tag, String log) {
        LogFacade.tag(tag).w(log);
    }
}
