/*
 * Configures a pool that keeps at most four core threads and, once saturated, evicts the oldest
 * queued task for the new one.
 */
package executor.scheduler;

import java.util.concurrent.ThreadPoolExecutor;

public final class ComputationScheduler extends Scheduler {
    private ComputationScheduler() {

    }

    @Override
    public void configure() {
        corePoolSize = Math.min(cpuCount, 4);
        // With eight CPUs: core 4, max 12.
        maxPoolSize = Math.min(corePoolSize * 3, 30);
        threadFactory = new NamedThreadFactory("computation scheduler", Thread.NORM_PRIORITY);
        rejectionHandler = new ThreadPoolExecutor.DiscardOldestPolicy();
    }

    public ComputationScheduler(ConstructorMarker marker) {
        this();
    }

}
