/*
 * Base for the pools: field initializers set defaults, the constructor lets the subclass's
 * configure() overwrite them, and a ThreadPoolExecutor is then built from the result.
 */
package executor.scheduler;

import sdk.support.util.Logger;

import androidx.annotation.NonNull;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class Scheduler {
    public static int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * Four CPUs give 3; one or two CPUs give 2.
     */
    public int corePoolSize = Math.max(2, Math.min(cpuCount - 1, 4));
    public int maxPoolSize = cpuCount * 2 + 1;
    public long keepAliveTime = 30;
    public TimeUnit keepAliveUnit = TimeUnit.SECONDS;
    /**
     * Bounded at 2048 tasks; the pool adds threads beyond the core count only when this queue is
     * full.
     */
    public BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>((int) Math.pow(2, 11));
    public RejectedExecutionHandler rejectionHandler = new ThreadPoolExecutor.DiscardPolicy();
    public ThreadFactory threadFactory = new NamedThreadFactory("base Scheduler");
    public boolean allowCoreTimeout = true;
    private ThreadPoolExecutor executor;

    public Scheduler() {
        // Runs after these field initializers but before the executor exists; fields declared in a
        // subclass are not yet initialized at this point.
        configure();
        executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime, keepAliveUnit, workQueue, threadFactory, rejectionHandler);
        // ThreadPoolExecutor throws here if this is true while keepAliveTime is zero.
        executor.allowCoreThreadTimeOut(allowCoreTimeout);
    }

    public static ThreadPoolExecutor getExecutor(Scheduler scheduler) {
        return scheduler.executor;
    }

    public int getPoolSize() {
        return this.executor.getPoolSize();
    }

    public abstract void configure();

    public void execute(@NonNull Runnable task) {
        try {
            // The debug check happens at submission; when it is off the task is passed through
            // unwrapped.
            executor.execute(Logger.isDebugEnabled() ? new WrapperRunnable(this, task) : task);
        } catch (Exception e) {
            // Rejected or failed submissions are ignored.
        }
    }

}
