package shared.feature.download.core.task;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import shared.feature.download.core.DownloadManager;

/**
 * Downloads one url into folder/fileName with OkHttp, on the manager's threads. A download that
 * was paused or failed goes on from the bytes already written (HTTP Range); restart begins again.
 * Listeners hear of each step on the main thread; progress is reported at most every 200 ms.
 */
public class DownloadTask implements Runnable {
    private static final long PROGRESS_INTERVAL_MS = 200;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public final Progress progress;
    private final Request<?, ?> request;
    private final Map<Object, DownloadCallback> listeners = new LinkedHashMap<>();
    private volatile Future<?> running;

    public DownloadTask(String tag, Request<?, ?> request) {
        this.request = request;
        this.progress = new Progress();
        progress.tag = tag;
        progress.url = request.getUrl();
        progress.status = Progress.NONE;
    }

    public DownloadTask folder(String folder) {
        progress.folder = folder;
        return this;
    }

    public DownloadTask fileName(String fileName) {
        progress.fileName = fileName;
        return this;
    }

    public DownloadTask priority(int priority) {
        progress.priority = priority;
        return this;
    }

    /**
     * Keeps the task in the download manager, so it can be found by its tag.
     */
    public DownloadTask save() {
        DownloadManager.getInstance().addTask(progress.tag, this);
        return this;
    }

    public DownloadTask register(DownloadCallback listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.put(listener.tag, listener);
            }
        }
        return this;
    }

    public void unRegister(DownloadCallback listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.remove(listener.tag);
            }
        }
    }

    /**
     * Starts (or goes on with) the download unless it is already waiting or running.
     */
    public synchronized void start() {
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            return;
        }
        if (progress.status == Progress.FINISH && new File(progress.filePath).exists()) {
            dispatch(l -> l.onFinish(new File(progress.filePath), progress));
            return;
        }
        progress.status = Progress.WAITING;
        dispatch(l -> l.onBefore(progress));
        ExecutorService executor = DownloadManager.getInstance().getExecutor();
        running = executor.submit(this);
    }

    /**
     * Deletes what was downloaded and starts from the beginning.
     */
    public synchronized void restart() {
        pause();
        deleteFile();
        progress.currentSize = 0;
        progress.totalSize = 0;
        progress.fraction = 0;
        progress.status = Progress.NONE;
        start();
    }

    public synchronized void pause() {
        Future<?> future = running;
        if (future != null) {
            future.cancel(true);
            running = null;
        }
        if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
            progress.status = Progress.PAUSE;
        }
    }

    /**
     * Stops the download, deletes its file and forgets the task.
     */
    public void remove() {
        pause();
        deleteFile();
        DownloadManager.getInstance().removeTask(progress.tag);
        dispatch(l -> l.onRemove(progress));
    }

    private void deleteFile() {
        if (progress.filePath != null) {
            new File(progress.filePath).delete();
        }
    }

    @Override
    public void run() {
        Future<?> mine;
        synchronized (this) {
            // start() stores this run's future before it lets go of the task; a restart replaces it
            mine = running;
        }
        File folder = new File(progress.folder);
        if (!folder.exists() && !folder.mkdirs()) {
            fail(new IOException("cannot create folder " + progress.folder));
            return;
        }
        File file = new File(folder, progress.fileName);
        progress.filePath = file.getAbsolutePath();
        long written = file.exists() ? file.length() : 0;
        progress.status = Progress.LOADING;
        dispatch(l -> l.onStart(progress));

        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(progress.url);
        if (written > 0) {
            builder.header("Range", "bytes=" + written + "-");
        }
        OkHttpClient client = DownloadManager.getInstance().getClient();
        try (Response response = client.newCall(builder.build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                fail(new IOException("HTTP " + response.code() + " for " + progress.url));
                return;
            }
            boolean append = written > 0 && response.code() == 206;
            if (!append) {
                written = 0;
            }
            long length = body.contentLength();
            progress.totalSize = length < 0 ? -1 : written + length;
            progress.currentSize = written;
            long lastReport = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (Thread.currentThread().isInterrupted() || running != mine) {
                        if (running == null) {
                            progress.status = Progress.PAUSE;
                        }
                        return;
                    }
                    out.write(buffer, 0, read);
                    progress.currentSize += read;
                    progress.fraction = progress.totalSize > 0 ? progress.currentSize * 1f / progress.totalSize : 0;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                        lastReport = now;
                        dispatch(l -> l.onProgress(progress));
                    }
                }
            }
            if (running != null && running != mine) {
                return;
            }
            progress.fraction = 1f;
            progress.status = Progress.FINISH;
            running = null;
            dispatch(l -> l.onProgress(progress));
            dispatch(l -> l.onFinish(file, progress));
        } catch (IOException e) {
            if (Thread.currentThread().isInterrupted() || progress.status == Progress.PAUSE || running != mine) {
                if (running == null) {
                    progress.status = Progress.PAUSE;
                }
                return;
            }
            fail(e);
        }
    }

    private void fail(Throwable throwable) {
        progress.status = Progress.ERROR;
        progress.exception = throwable;
        running = null;
        dispatch(l -> l.onError(progress));
    }

    private interface Event {
        void send(DownloadCallback listener);
    }

    private void dispatch(Event event) {
        DownloadCallback[] snapshot;
        synchronized (listeners) {
            snapshot = listeners.values().toArray(new DownloadCallback[0]);
        }
        MAIN.post(() -> {
            for (DownloadCallback listener : snapshot) {
                event.send(listener);
            }
        });
    }
}
