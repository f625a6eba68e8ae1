/*
 * Runs a task after, when debug logging is on, reading its scheduler's thread and task counts into
 * a string.
 */
package executor.scheduler;

import sdk.support.util.Logger;

public class WrapperRunnable implements Runnable {
    public final Scheduler scheduler;
    public final Runnable task;

    public WrapperRunnable(Scheduler scheduler, Runnable task) {
        this.scheduler = scheduler;
        this.task = task;
    }

    @Override
    public void run() {

        // Read again at run time, so the flag may differ from when the task was submitted.
        if (Logger.isDebugEnabled()) {
            String poolParameter;
            try {
                poolParameter = ", Thread Name:" + Thread.currentThread().getName()
                        + ",ThreadPool Size:" + scheduler.getPoolSize()
                        + ",Thread ActiveCount:" + Scheduler.getExecutor(scheduler).getActiveCount()
                        + ",ThreadPool TaskCount:" + Scheduler.getExecutor(scheduler).getTaskCount()
                        + ",ThreadPool WorkQueueSize:" + Scheduler.getExecutor(scheduler).getQueue().size()
                        + ",ThreadPool CompletedTaskCount:" + Scheduler.getExecutor(scheduler).getCompletedTaskCount();
            } catch (Exception e) {
                // A failure while reading statistics is logged and does not stop the task.
                Logger.logError("ssp_sdk", "wrapperRunnable:", e);
            }
        }

        // Exceptions thrown by the task are not caught here and reach the executor's worker.
        task.run();
    }
}
