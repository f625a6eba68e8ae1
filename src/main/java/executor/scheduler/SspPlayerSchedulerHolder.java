/*
 * Holds one player scheduler, built when this class is first initialized.
 */
package executor.scheduler;

public final class SspPlayerSchedulerHolder {
    public final static Scheduler SspPlayerSchedulerInstance = new SspPlayerScheduler(null);
}
