/*
 * Launch task whose runTask does nothing. It declares no dependencies, no main-thread requirement
 * and needWait false, and it uses the inherited executor.
 */
package app.launch.task;

import app.launch.task.base.LaunchTask;
import app.startup.task.StartupTask;

import java.util.List;
import java.util.concurrent.Executor;

public class NoopTask extends LaunchTask {

    @Override
    public Executor runOnExecutor() {
        return super.runOnExecutor();
    }

    @Override
    public boolean isRunOnMainThread() {
        return false;
    }

    @Override
    public void runTask() {

    }

    @Override
    public List<Class<? extends StartupTask>> getDependsTaskList() {
        return null;
    }

    @Override
    public boolean needWait() {
        return false;
    }

}
