/*
 * Holds one tracking scheduler, built when this class is first initialized.
 */
package executor.scheduler;

public final class TrackingSchedulerHolder {
    public static final Scheduler TrackingSchedulerInstance = new TrackingScheduler(null);
}
