/*
 * Runs one lazily started background thread that appends statistics event strings to a log file,
 * keeping file writes off the caller's thread. postEvent starts the thread if needed and posts a
 * write to it; stopThread quits it, and the next postEvent starts a fresh one.
 */
package statistics;

import app.log.file.FileLogger;
import app.util.AppContext;
import app.util.StoragePaths;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * 统计后台线程：避免阻塞界面，将统计事件写入日志文件
 */
public class StatisticsThread extends HandlerThread {

    private static final String THREAD_NAME = "statistic_thread";
    /**
     * 日志文件名称
     */
    private static final String LOG_FILE_NAME = "statistics_event.log";
    private static StatisticsThread instance;
    private static Handler handler;
    private static FileLogger eventLogger;

    private StatisticsThread() {
        super(THREAD_NAME);
    }

    public static void stopThread() {
        if (instance != null) {
            instance.quit();
            instance = null;
            // Clearing the handler makes postEvent rebuild the thread and handler together; the
            // file logger is kept and reused.
            handler = null;
        }
    }

    private static void ensureThread() {
        if (instance == null) {
            instance = new StatisticsThread();
            instance.start();
            // getLooper waits until the started thread has its looper, so the handler is bound to
            // this thread.
            handler = new Handler(instance.getLooper());
        }
    }

    public static void postEvent(String str) {
        ensureThread();
        if (handler != null) {
            handler.post(() -> writeEvent(str));
        }
    }

    private static void writeEvent(String str) {
        //输出到文件日志
        if (eventLogger == null) {
            // Created on first write, on the background thread, inside the app's log directory.
            eventLogger = FileLogger.create(StoragePaths.getLogDir(AppContext.getContext()), LOG_FILE_NAME);
        }
        eventLogger.append(str);
    }
}
