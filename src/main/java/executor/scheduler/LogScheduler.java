/*
 * Configures one worker thread that exits after thirty idle seconds and is created again for the
 * next task.
 */
package executor.scheduler;

public class LogScheduler extends Scheduler {
    private LogScheduler() {

    }

    @Override
    public void configure() {
        corePoolSize = 1;
        maxPoolSize = 1;
        keepAliveTime = 30;
        threadFactory = new NamedThreadFactory("log scheduler", Thread.NORM_PRIORITY);
        allowCoreTimeout = true;
    }

    public LogScheduler(ConstructorMarker marker) {
        this();
    }

}
