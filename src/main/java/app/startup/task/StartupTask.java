/*
 * Base class for startup tasks. Each task owns a CountDownLatch sized to its dependency list:
 * awaitDependencies blocks on it, and markDone counts it down once per finished dependency.
 * Defaults are no dependencies, needWait false, TaskExecutor's cached executor, and priority 10.
 */
package app.startup.task;

import app.startup.pool.TaskExecutor;

import com.ixrotra.appstartfaster.base.TaskInterface;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

public abstract class StartupTask implements TaskInterface {
    private CountDownLatch dependencyLatch;

    public StartupTask() {
        // This runs inside the base constructor, so an override of getDependsTaskList must not
        // read subclass fields, which are still unset; a null list counts as zero dependencies.
        dependencyLatch = new CountDownLatch(getDependsTaskList() == null ? 0 : getDependsTaskList().size());
    }

    public void markDone() {
        dependencyLatch.countDown();
    }

    public void awaitDependencies() {
        try {
            dependencyLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public abstract boolean needRun();

    public abstract void execute();

    @Override
    public List<Class<? extends StartupTask>> getDependsTaskList() {
        return null;
    }

    @Override
    public boolean needWait() {
        return false;
    }

    @Override
    public Executor runOnExecutor() {
        return TaskExecutor.getInstance().getCachedExecutor();
    }

    @Override
    public int priority() {
        // Process.setThreadPriority in TaskRunnable treats 10 as background priority.
        return 10;
    }
}
