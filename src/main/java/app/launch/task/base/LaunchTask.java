package app.launch.task.base;

import app.startup.task.StartupTask;

/**
 * Base of the app's startup tasks. A task that runs on the main thread is run inline by
 * AppStartManager (needRun), the others go to their executor.
 */
public abstract class LaunchTask extends StartupTask {

    public abstract void runTask();

    public abstract boolean isRunOnMainThread();

    @Override
    public boolean needRun() {
        return isRunOnMainThread();
    }

    @Override
    public void execute() {
        runTask();
    }
}
