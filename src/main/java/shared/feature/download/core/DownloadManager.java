package shared.feature.download.core;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import shared.feature.download.core.task.DownloadTask;

/**
 * The app's download tasks, one per tag (the callers use the url), run three at a time.
 */
public class DownloadManager {
    private static final int MAX_RUNNING = 3;
    private static volatile DownloadManager instance;

    private final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();
    private volatile ExecutorService executor;
    private volatile OkHttpClient client;

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * The task of the tag, or a new one downloading the request's url.
     */
    public static DownloadTask createTask(String tag, Request<?, ?> request) {
        DownloadTask task = getInstance().getTask(tag);
        return task != null ? task : new DownloadTask(tag, request);
    }

    /**
     * Sets up the threads and the HTTP client; later calls do nothing.
     */
    synchronized void init() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(MAX_RUNNING);
            client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
    }

    public ExecutorService getExecutor() {
        init();
        return executor;
    }

    public OkHttpClient getClient() {
        init();
        return client;
    }

    public DownloadTask getTask(String tag) {
        return tag == null ? null : tasks.get(tag);
    }

    public boolean hasTask(String tag) {
        return tag != null && tasks.containsKey(tag);
    }

    public void addTask(String tag, DownloadTask task) {
        if (tag != null && task != null) {
            tasks.put(tag, task);
        }
    }

    public void removeTask(String tag) {
        if (tag != null) {
            tasks.remove(tag);
        }
    }

    /**
     * Starts every task that has not finished.
     */
    public void startAllTasks() {
        List<DownloadTask> all = new ArrayList<>(tasks.values());
        for (DownloadTask task : all) {
            if (task.progress.status != Progress.FINISH) {
                task.start();
            }
        }
    }
}
