package shared.feature.download.core.task;

import com.lzy.okgo.model.Progress;

import java.io.File;

/**
 * Hears what happens to a download task; calls come on the main thread. The tag names the
 * listener, so a task holds one listener per tag.
 */
public abstract class DownloadCallback {
    public final Object tag;

    public DownloadCallback(Object tag) {
        this.tag = tag;
    }

    /**
     * The task was queued to start.
     */
    public abstract void onBefore(Progress progress);

    public abstract void onStart(Progress progress);

    public abstract void onProgress(Progress progress);

    /**
     * The download failed; progress.exception tells why. Called with null when no task could be
     * made.
     */
    public abstract void onError(Progress progress);

    public abstract void onFinish(File file, Progress progress);

    public abstract void onRemove(Progress progress);
}
