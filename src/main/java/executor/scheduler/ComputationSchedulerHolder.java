/*
 * Holds one computation scheduler, built when this class is first initialized.
 */
package executor.scheduler;

public final class ComputationSchedulerHolder {
    public static final Scheduler ComputationSchedulerInstance = new ComputationScheduler(null);
}
