/*
 * Holds one single-thread scheduler, built when this class is first initialized.
 */
package executor.scheduler;

public final class SingleSchedulerHolder {
    public static final Scheduler SingleSchedulerInstance = new SingleScheduler(null);
}
