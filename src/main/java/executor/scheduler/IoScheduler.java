/*
 * Configures a pool with up to four core threads and at least ten maximum; eight CPUs give core 4,
 * max 17.
 */
package executor.scheduler;

public final class IoScheduler extends Scheduler {
    private IoScheduler() {

    }

    @Override
    public void configure() {
        corePoolSize = Math.min(cpuCount, 4);
        maxPoolSize = Math.max(cpuCount * 2 + 1, 10);
        threadFactory = new NamedThreadFactory("io scheduler", Thread.NORM_PRIORITY);
    }

    public IoScheduler(ConstructorMarker marker) {
        this();
    }

}
