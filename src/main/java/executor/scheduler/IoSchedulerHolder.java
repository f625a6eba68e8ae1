/*
 * Holds one I/O scheduler, built when this class is first initialized.
 */
package executor.scheduler;

public final class IoSchedulerHolder {
    public final static Scheduler IoSchedulerInstance = new IoScheduler(null);
}
