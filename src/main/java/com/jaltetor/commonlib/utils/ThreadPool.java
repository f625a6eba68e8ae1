package com.jaltetor.commonlib.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 升级库的后台线程池
 */
public class ThreadPool {

    private static volatile ThreadPool instance;

    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    public static ThreadPool getInstance() {
        if (instance == null) {
            synchronized (ThreadPool.class) {
                if (instance == null) {
                    instance = new ThreadPool();
                }
            }
        }
        return instance;
    }

    public void addTask(Runnable task) {
        if (task != null) {
            executor.execute(task);
        }
    }
}
