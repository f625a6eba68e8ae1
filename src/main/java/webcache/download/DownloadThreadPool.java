/*
 * Two shared executors with identical settings, one for core resources and one for the rest, so
 * queued ordinary downloads do not sit ahead of core ones.
 */
package webcache.download;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 下载使用的线程池。
 */
public class DownloadThreadPool extends ThreadPoolExecutor {
    public static int threadCounter = 1;
    /**
     * Declared before the pools because static fields initialise in order; below them, the
     * constructors would receive a null handler.
     */
    public static final RejectedExecutionHandler REJECTED_HANDLER = new DownloadRejectedHandler();
    public static final DownloadThreadPool NORMAL_EXECUTOR = new DownloadThreadPool();
    public static final DownloadThreadPool CORE_EXECUTOR = new DownloadThreadPool();

    public DownloadThreadPool() {
        // Each pool keeps 4 threads, grows toward 10 only once its 256-slot queue is full, then
        // passes further tasks to the rejection handler.
        super(4, 10, 20, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(256),
                runnable -> {
                    Thread t = new Thread(runnable);
                    t.setName("FastH5Thread" + threadCounter++);
                    return t;
                }, REJECTED_HANDLER);
    }

    public static void executeNormal(Runnable command) {
        NORMAL_EXECUTOR.execute(command);
    }

    public static void executeCore(Runnable command) {
        CORE_EXECUTOR.execute(command);
    }
}
