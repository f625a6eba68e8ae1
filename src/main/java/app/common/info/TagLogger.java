/*
 * Writes formatted messages to logcat through one shared instance. getLogger stores
 * "Log2345-<tag>" in a ThreadLocal and returns the instance. The next level method on that thread
 * reads and clears the tag, so getLogger and the log call must be chained on the same thread.
 * Output happens only when the Log2345Logger tag is loggable at VERBOSE or
 * BigDataConfig.isUploadEnabled is true.
 */
package app.common.info;

import android.util.Log;

import app.ads.bigdatalog.BigDataConfig;

public class TagLogger {
    private static final TagLogger INSTANCE = new TagLogger("Log2345");

    private final String _name;
    /**
     * Per-thread, so getLogger(...).debug(...) chains on different threads do not swap tags.
     */
    private final ThreadLocal<String> _tag = new ThreadLocal<>();

    private TagLogger(String name) {
        this._name = name;
    }

    private TagLogger tag(String tag) {
        _tag.set(_name + "-" + tag);
        return this;
    }

    /**
     * Evaluated once at class load; a later change to the log property has no effect in this
     * process.
     */
    private static final boolean enabled = isLoggable("Log2345Logger"); // 是否输出Log到logcat

    private static boolean isLoggable(String tag) {
        return Log.isLoggable(tag, Log.VERBOSE);
    }

    // 是否启用log
    public static boolean isEnabled() {
        return enabled || BigDataConfig.isUploadEnabled();
    }

    private void print(int level, Throwable throwable, String format, Object... args) {
        // When disabled, the pending tag stays in the ThreadLocal until the next getLogger
        // overwrites it.
        if (!isEnabled()) {
            return;
        }

        // A bad format falls back to the raw format string, and a null format becomes an empty
        // message.
        String message = StringUtils.format(format, args);
        if (message == null) {
            message = "";
        }
        String tag = _tag.get();
        // Cleared so a later call made without getLogger cannot reuse this tag.
        _tag.remove();
        if (level == Log.VERBOSE) {
            Log.v(tag, message);
        } else if (level == Log.DEBUG) {
            Log.d(tag, message);
        } else if (level == Log.INFO) {
            Log.i(tag, message);
        } else if (level == Log.WARN) {
            Log.w(tag, message);
        } else if (level == Log.ERROR) {
            // Only the error level appends a stack trace; errorWithThrowable is the only method
            // here that passes a non-null throwable.
            Log.e(tag, message + "\n" + SystemUtils.stackTraceToString(throwable));
        }
    }

    public static TagLogger getLogger(String tag) {
        return INSTANCE.tag(tag);
    }

    public void verbose(String format, Object... args) {
        print(Log.VERBOSE, null, format, args);
    }

    public void debug(String format, Object... args) {
        print(Log.DEBUG, null, format, args);
    }

    public void info(String format, Object... args) {
        print(Log.INFO, null, format, args);
    }

    public void warn(String format, Object... args) {
        print(Log.WARN, null, format, args);
    }

    public void error(String format, Object... args) {
        print(Log.ERROR, null, format, args);
    }

    public void errorWithThrowable(Throwable throwable, String format, Object... args) {
        print(Log.ERROR, throwable, format, args);
    }
}
