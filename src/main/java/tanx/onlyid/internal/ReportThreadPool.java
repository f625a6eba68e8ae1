/*
 * Runs background tasks on a small shared thread pool, optionally after a delay held on the main
 * thread's Handler, and keeps submission errors from reaching the caller. Delayed tasks are posted
 * with the task itself as the token, so cancel can remove them before they reach the pool.
 */
package tanx.onlyid.internal;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ReportThreadPool {
    private static final String poolName = "UserReportAddThreadPool";
    private static final int corePoolSize = 2;
    private static final int maxPoolSize = 4;
    private static final int keepAliveSeconds = 60;
    private static final int queueCapacity = 100;
    private static long sequence;
    private static Handler mainHandler;

    /**
     * With 2 core threads and a 100-slot queue, a third concurrent task is queued; threads 3 and 4
     * start only once the queue is full, and anything beyond that goes to the rejection handler.
     */
    private static ThreadPoolExecutor executor = new ThreadPoolExecutor(
            corePoolSize,
            maxPoolSize,
            keepAliveSeconds,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(queueCapacity),
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    return new Thread(runnable, poolName + "-" + nextSequence());
                }
            }
    );

    static {
        // Lets even core threads exit after 60 idle seconds, so an idle pool holds no threads.
        executor.allowCoreThreadTimeOut(true);
        // Silently drop tasks the pool cannot accept.
        executor.setRejectedExecutionHandler(new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
            }
        });
    }

    public static long nextSequence() {
        return sequence++;
    }

    public static void execute(final Runnable runnable) {
        try {
            executor.execute(runnable);
        } catch (final Throwable t) {
            DebugLog.logTagged(poolName, "post error");
        }
    }

    public static void executeDelayed(final Runnable runnable, int millis) {
        // Zero runs the task at once without creating the Handler; negative delays are ignored and
        // the task never runs.
        if (millis == 0) {
            execute(runnable);
        } else if (millis > 0) {
            if (null == mainHandler) {
                mainHandler = new Handler(Looper.getMainLooper());
            }

            mainHandler.postAtTime(new Runnable() {
                @Override
                public void run() {
                    execute(runnable);
                }
            }, runnable, SystemClock.uptimeMillis() + millis);
        }
    }

    public static void cancel(Runnable runnable) {
        if (null != mainHandler && null != runnable) {
            mainHandler.removeCallbacksAndMessages(runnable);
        }
    }
}
