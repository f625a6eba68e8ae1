/*
 * Declares what a startup task exposes to whoever schedules it: the task classes it depends on,
 * whether to wait, a priority from -2 to 19, and an executor.
 */
package com.ixrotra.appstartfaster.base;

import app.startup.task.StartupTask;

import androidx.annotation.IntRange;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * 启动任务接口
 */

public interface TaskInterface {

    List<Class<? extends StartupTask>> getDependsTaskList();

    boolean needWait();

    @IntRange(from = -2, to = 19)
    int priority();

    Executor runOnExecutor();
}
