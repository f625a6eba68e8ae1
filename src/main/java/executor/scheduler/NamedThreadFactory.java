/*
 * Creates non-daemon threads named from a caller prefix, a pool number per factory and a thread
 * number per factory, with a checked priority.
 */
package executor.scheduler;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {
    /**
     * Static, so each new factory takes the next pool number.
     */
    private static final AtomicInteger poolCounter = new AtomicInteger(1);
    private final AtomicInteger threadCounter = new AtomicInteger(1);

    private String namePrefix;
    private int priority;

    public NamedThreadFactory(String name) {
        this(name, Thread.NORM_PRIORITY);
    }

    public NamedThreadFactory(String name, int priority) {
        this.namePrefix = name;
        this.priority = priority;
        namePrefix = namePrefix + "-pool-" + poolCounter.getAndIncrement() + "-thread-";
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, "ssp_thread_manager mName # " + namePrefix + threadCounter.getAndIncrement());
        // Threads inherit daemon status from their creator, so it is cleared here.
        if (thread.isDaemon())
            thread.setDaemon(false);
        // Out-of-range values fall back to NORM_PRIORITY; 10, as passed by TrackingScheduler, is
        // within range.
        boolean invalid = priority > Thread.MAX_PRIORITY || priority < Thread.MIN_PRIORITY;
        thread.setPriority(invalid ? Thread.NORM_PRIORITY : priority);
        return thread;
    }
}
