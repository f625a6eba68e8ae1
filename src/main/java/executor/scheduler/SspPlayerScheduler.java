/*
 * Reuses the single-thread setup with a 128-task queue that drops its oldest task when full.
 */
package executor.scheduler;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;

public final class SspPlayerScheduler extends SingleScheduler {
    private SspPlayerScheduler() {
        // Reaches Scheduler's constructor, which dispatches configure() to this class.
        super(null);
    }

    @Override
    public void configure() {
        super.configure();
        workQueue = new LinkedBlockingQueue<>((int) Math.pow(2, 7));
        threadFactory = new NamedThreadFactory("ssp_player scheduler", Thread.NORM_PRIORITY);
        rejectionHandler = new ThreadPoolExecutor.DiscardOldestPolicy();
    }

    public SspPlayerScheduler(ConstructorMarker marker) {
        this();
    }

}
