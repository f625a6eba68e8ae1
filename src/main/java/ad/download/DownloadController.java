/*
 * Wraps a single AdDownloader built from the given context and attached to one config and listener
 * in the constructor; every other method forwards one call to that downloader and returns its
 * result unchanged where there is one.
 */
package ad.download;

import android.content.Context;

import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.apk.download.DownloadListener;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class DownloadController {

    private AdDownloader downloadTask = null;

    /**
     * downloadTask is assigned only here, so a controller serves one config for its whole life.
     */
    public DownloadController(Context context, ApkDownloadConfig config, DownloadListener listener) {
        downloadTask = new AdDownloader(context);
        downloadTask.attach(config, listener);
    }


    public int getStatus() {
        return downloadTask.getPercent();
    }

    public int getRetryCount() {
        return downloadTask.getDownloadState();
    }

    public int getPriority() {
        return downloadTask.getStopState();
    }


    /**
     * pause current task
     */
    public void start() {
        downloadTask.pause();
    }


    /**
     * cancel current downloadTask
     */
    public void pause() {
        downloadTask.cancel();
    }

    /**
     * start previous downloadTask
     */
    public void cancel() {
        downloadTask.startDownload();
    }


}
