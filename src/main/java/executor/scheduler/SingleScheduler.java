/*
 * Configures one permanent worker thread, so queued tasks run one at a time in submission order.
 */
package executor.scheduler;

public class SingleScheduler extends Scheduler {

    private SingleScheduler() {

    }

    @Override
    public void configure() {
        corePoolSize = 1;
        maxPoolSize = 1;
        // Allowed only because core timeout stays off.
        keepAliveTime = 0;
        threadFactory = new NamedThreadFactory("single scheduler", Thread.NORM_PRIORITY);
        allowCoreTimeout = false;
    }

    public SingleScheduler(ConstructorMarker marker) {
        this();
    }

}
