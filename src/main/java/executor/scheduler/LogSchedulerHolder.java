/*
 * Holds one log scheduler, built when this class is first initialized.
 */
package executor.scheduler;

public final class LogSchedulerHolder {
    public static final Scheduler LogSchedulerInstance = new LogScheduler(null);
}
