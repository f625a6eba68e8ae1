/*
 * Configures the same pool sizes as IoScheduler, with threads at priority 10, the maximum.
 */
package executor.scheduler;

public final class TrackingScheduler extends Scheduler {
    private TrackingScheduler() {

    }

    @Override
    public void configure() {
        corePoolSize = Math.min(cpuCount, 4);
        maxPoolSize = Math.max(cpuCount * 2 + 1, 10);
        threadFactory = new NamedThreadFactory("tracking scheduler", Thread.NORM_PRIORITY * 2);
    }

    public TrackingScheduler(ConstructorMarker marker) {
        this();
    }

}
