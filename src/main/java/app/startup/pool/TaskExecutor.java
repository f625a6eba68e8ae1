/*
 * Lazily created, process-wide singleton that holds two executors: a fixed-size ThreadPoolExecutor
 * fed by an unbounded queue, and a cached pool. Callers reach either one through getInstance.
 * StartupTask's default runOnExecutor hands out the cached one.
 */
package app.startup.pool;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {

    private static volatile TaskExecutor instance = null;

    private final BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>();
    private final static int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Core size is the CPU count minus one, clamped to 2..5: 1 CPU gives 2, 4 CPUs give 3, 8 CPUs
     * give 5.
     */
    private final static int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 5));
    /**
     * Max equals core and the queue has no bound, so the pool never grows past core size and extra
     * tasks wait in taskQueue.
     */
    private final static int MAX_POOL_SIZE = CORE_POOL_SIZE;
    private final static int KEEP_ALIVE_SECONDS = 5;

    private final RejectedExecutionHandler rejectHandler = new RejectedExecutionHandler() {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            // Each rejected task is handed to a cached pool created at that moment, instead of
            // raising an exception to the submitter.
            Executors.newCachedThreadPool().execute(r);
        }
    };

    private ThreadPoolExecutor threadPool = new ThreadPoolExecutor(CORE_POOL_SIZE,
            MAX_POOL_SIZE,
            KEEP_ALIVE_SECONDS,
            TimeUnit.SECONDS,
            taskQueue,
            Executors.defaultThreadFactory(),
            rejectHandler);
    private ExecutorService cachedPool;


    private TaskExecutor() {
        // Core threads may also exit after KEEP_ALIVE_SECONDS of idleness, so the pool can shrink
        // to zero threads between bursts.
        threadPool.allowCoreThreadTimeOut(true);
        cachedPool = Executors.newCachedThreadPool(Executors.defaultThreadFactory());
    }

    public static TaskExecutor getInstance() {
        // Double-checked locking; the volatile field means another thread sees either null or a
        // fully built instance.
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    public ThreadPoolExecutor getThreadPoolExecutor() {
        return threadPool;
    }

    public ExecutorService getCachedExecutor() {
        return cachedPool;
    }
}
