/*
 * Runs one StartupTask on a worker thread. It sets the thread's Android priority from the task,
 * blocks until the task's dependency latch opens, executes the task, and then reports back to the
 * AppStartManager.
 */
package app.startup.runner;

import app.startup.task.StartupTask;
import app.startup.appstart.manager.AppStartManager;

public class TaskRunnable implements Runnable {

    private StartupTask task;
    private AppStartManager listener;

    public TaskRunnable(StartupTask task, AppStartManager listener) {
        this.task = task;
        this.listener = listener;
    }

    @Override
    public void run() {
        //设置线程优先级
        android.os.Process.setThreadPriority(task.priority());
        // Must come before execute so the task never starts until every dependency has called
        // markDone on it.
        task.awaitDependencies();
        //执行任务
        try {
            // Both notifications sit in finally, so the manager hears about this task even when
            // execute throws.
            task.execute();
        } finally {
            //通知依赖任务
            listener.notifyDependencies(task);
            //通知管理器
            listener.onTaskFinished(task);
        }
    }
}
