package com.mob.commons.scheduler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 延时任务调度
 */
public class TaskScheduler {

    private static final TaskScheduler instance = new TaskScheduler();

    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public static TaskScheduler getInstance() {
        return instance;
    }

    /**
     * @param delaySeconds 延时（秒）
     */
    public void schedule(long delaySeconds, Runnable task) {
        if (task != null) {
            executor.schedule(task, Math.max(0, delaySeconds), TimeUnit.SECONDS);
        }
    }
}
