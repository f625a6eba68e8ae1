/*
 * Runs a set of startup tasks in dependency order and lets the main thread wait for a chosen
 * subset of them. Tasks are added first; then start(), on the main thread and only in the main
 * process, sorts them with TaskSorter and splits them by needRun(). needRun() tasks run in place,
 * and the rest go to their own executors through a TaskRunnable that is given this manager.
 * start() also builds a latch sized by waitingCount. onTaskFinished counts that latch down, and
 * await() blocks until it reaches zero or the timeout passes. The required order is setContext,
 * addTask calls, start, then await.
 */
package app.startup.appstart.manager;

import app.startup.runner.TaskRunnable;
import app.startup.task.StartupTask;
import app.startup.util.StartupLogger;
import app.startup.util.TaskSorter;
import app.startup.util.ProcessUtils;

import android.content.Context;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class AppStartManager {
    private static final int DEFAULT_TIMEOUT = 10000; // 默认超时时间

    /**
     * Both maps are passed to TaskSorter.topologicalSort in start(). notifyDependencies reads them
     * back, finding an instance by class and the classes that depend on a class.
     */
    private HashMap<Class<? extends StartupTask>, StartupTask> taskInstances = new HashMap<>();
    private HashMap<Class<? extends StartupTask>, List<Class<? extends StartupTask>>> dependencies = new HashMap<>();

    private List<StartupTask> allTasks = new ArrayList<>(); // 所有的任务
    private List<StartupTask> sortedTasks; // 排序后的所有任务

    /**
     * Raised in addTask, so every task must be added before start() reads it to size the latch.
     */
    private AtomicInteger waitingCount = new AtomicInteger(); // 需要等待的任务数

    private boolean logEnabled; // 是否启用日志
    private boolean mainProcess; // 是否运行在主进程

    private AppStartManager() {
    }

    private List<StartupTask> syncTasks = new ArrayList<>(); // 同步任务列表
    private List<StartupTask> asyncTasks = new ArrayList<>(); // 异步任务列表

    private long costTime; // 启动总耗时
    private long startTime; // 开始启动时间

    private long awaitTimeout; // 超时时间

    /**
     * 打印任务排序后的启动顺序
     */
    private void printTaskOrder() {
        StringBuilder sb = new StringBuilder();
        sb.append("当前所有任务排好的顺序为：");
        for (int i = 0; i < sortedTasks.size(); i++) {
            String className = sortedTasks.get(i).getClass().getSimpleName();
            if (i == 0) {
                sb.append(className);
            } else {
                sb.append("---＞").append(className);
            }
        }
        StartupLogger.logError(sb.toString());
    }

    /**
     * 运行任务
     */
    private void runTasks() {
        // 执行异步任务
        for (StartupTask task : asyncTasks) {
            // The async list holds only tasks whose needRun() is false, so this skip lets every
            // one of them through; they are submitted before the synchronous loop below occupies
            // the main thread.
            if (task.needRun()) {
                continue;
            }
            task.runOnExecutor().execute(new TaskRunnable(task, this));
        }
        // 执行同步任务
        for (StartupTask task : syncTasks) {
            if (!task.needRun()) {
                continue;
            }
            // Runs on the calling thread, which start() has checked is the main thread.
            new TaskRunnable(task, this).run();
        }
    }

    public static AppStartManager getInstance(){
        // Double-checked locking; the volatile instance field makes the fully built manager
        // visible to other threads.
        if (instance == null){
            synchronized (AppStartManager.class){
                if (instance == null){
                    instance = new AppStartManager();
                }
            }
        }
        return instance;
    }

    /**
     * 对任务进行同步或异步分类
     */
    private void classifyTasks() {
        for (StartupTask task : sortedTasks) {
            if (task.needRun()) {
                syncTasks.add(task);
            } else {
                asyncTasks.add(task);
            }
        }
    }

    private boolean shouldWait(StartupTask task) {
        // needRun() tasks finish in place inside start(), so only the others are waited on, and
        // only if needWait(). For example, A(needRun), B(needWait) and C(neither) give a latch of
        // 1 that only B counts down.
        return task.needRun() ? false : task.needWait();
    }

    /**
     * 添加任务（自定义初始化任务）
     * @param task 要添加的任务
     */
    public AppStartManager addTask(StartupTask task){
        if (task == null){
            throw new RuntimeException("addAppStartTask() 传入的appStartTask为null");
        }
        allTasks.add(task);

        if (shouldWait(task)) {
            waitingCount.getAndIncrement();
        }

        return this;
    }

    private CountDownLatch latch;
    private Context context;

    /**
     * 主线程等待所有任务完成
     */
    public void await(){
        try {
            // The latch is created only when start() runs in the main process, so await() in any
            // other process also throws here.
            if (latch == null) {
                throw new RuntimeException("在调用await()之前，必须先调用start()");
            }

            // Zero means no timeout was set, so 10000 ms is used.
            if (awaitTimeout == 0){
                awaitTimeout = DEFAULT_TIMEOUT;
            }

            // 超时时间
            latch.await(awaitTimeout, TimeUnit.MILLISECONDS);

            // Reached whether the latch hit zero or the timeout elapsed, because the result of
            // latch.await is not checked; the cost is measured from start().
            costTime = System.currentTimeMillis() - startTime;
            StartupLogger.logError("启动耗时：" + costTime);
        } catch (InterruptedException e) {
            // An interrupt is printed and swallowed, leaving costTime unchanged.
            e.printStackTrace();
        }
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public void onTaskFinished(StartupTask startupTask) {
        StartupLogger.logError("任务完成了：" + startupTask.getClass().getSimpleName());

        // Applies the same rule as addTask, so the countdowns match the latch count exactly.
        if (shouldWait(startupTask)) {
            latch.countDown();
            waitingCount.getAndDecrement();
        }
    }

    /**
     * 设置主线程等待的超时时间
     *
     * @param timeout 超时的毫秒值
     * @return AppStartManager
     */
    public AppStartManager setAwaitTimeout(long timeout){
        this.awaitTimeout = timeout;
        return this;
    }

    public AppStartManager setContext(Context context){
        this.context = context;
        // Computed once here; start() stops early when this is false.
        mainProcess = ProcessUtils.isMainProcess(context);
        return this;
    }

    /**
     * @param startupTask 执行完成的任务，需要通知依赖它的所有任务
     */
    public void notifyDependencies(StartupTask startupTask) {
        // If task X lists Y as a dependency, Y's entry here contains X, so finishing Y calls
        // markDone() on X's instance.
        List<Class<? extends StartupTask>> tasks = dependencies.get(startupTask.getClass()); // 获取依赖该任务的所有任务

        if (tasks != null && tasks.size() > 0) {
            for (Class<? extends StartupTask> aClass : tasks) { // 遍历这些任务
                taskInstances.get(aClass).markDone();
            }
        }
    }

    private static volatile AppStartManager instance;

    public AppStartManager start() {
        if (context == null) {
            throw new RuntimeException("context为null，调用start()方法前必须调用setContext()方法");
        }

        // Synchronous tasks run on this thread, so it must be the main thread.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new RuntimeException("start方法必须在主线程调用");
        }

        if (!mainProcess) {
            StartupLogger.logError("当前进程非主进程");
            // Returns before any sorting or latch creation, so no task runs in other processes.
            return this;
        }

        startTime = System.currentTimeMillis();

        sortedTasks = TaskSorter.topologicalSort(allTasks, taskInstances, dependencies);

        // Runs after sorting so that both lists keep the dependency order, and before the latch
        // and runTasks, which rely on the lists.
        classifyTasks();

        printTaskOrder();

        //启动CountDownLatch，等待待异步任务完成
        latch = new CountDownLatch(waitingCount.get());

        // 运行Task
        runTasks();

        return this;
    }

    public AppStartManager setLogEnabled(boolean enabled) {
        this.logEnabled = enabled;
        return this;
    }
}
