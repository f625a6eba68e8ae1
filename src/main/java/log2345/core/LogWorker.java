/*
 * Runs SDK work on one background thread, started when the class loads; posted runnables execute
 * in order on its looper.
 */
package log2345.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class LogWorker {

    private static final HandlerThread workerThread;
    private static final Handler workerHandler;

    static {
        workerThread = new HandlerThread("Log2345_Worker");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
    }

    /**
     * Exposes the worker looper so callers can build their own handlers on the same thread.
     */
    public static Looper getLooper() {
        return workerThread.getLooper();
    }

    public static void post(Runnable runnable) {
        if (workerHandler != null) {
            workerHandler.post(runnable);
        }
    }

    /**
     * A null runnable is ignored, and the delay counts from the moment of posting.
     */
    public static void postDelayed(Runnable runnable, long delayMillis) {
        if (workerHandler != null && runnable != null) {
            workerHandler.postDelayed(runnable, delayMillis);
        }
    }
}
