/*
 * Turns downloader callbacks into DownloadEvents and hands each to the owning InstallManager keyed
 * by download URL. Codes used here are 1 for progress, 2 for paused, 5 for complete and 6 for
 * failed; speed updates are ignored.
 */
package ad.sdk.support;

import com.norvabex.sspsdk.apk.download.DownloadListener;
import com.norvabex.sspsdk.install.InstallManager;

public class DownloadProgressListener implements DownloadListener {
    public final InstallManager owner;

    public DownloadProgressListener(InstallManager owner) {
        this.owner = owner;
    }

    @Override
    public void onDownloadSpeed(String downloadUrl, long speed, long currentFileLength) {
    }

    @Override
    public void onProgress(String downloadUrl, long downloadTaskId, float percentage, float totalLength) {
        // The percentage is passed through unchanged; the task id and total length are not used.
        DownloadEvent event = new DownloadEvent(1, percentage);
        InstallManager.dispatchInstallEvent(this.owner, downloadUrl, event);
    }

    @Override
    public void onDownloadFailed(String downloadUrl) {
        // A failure resets progress to 0.
        DownloadEvent event = new DownloadEvent(6, 0.0F);
        InstallManager.dispatchInstallEvent(this.owner, downloadUrl, event);
    }

    @Override
    public void onDownloadComplete(String downloadUrl, String filePath, String apkPkgName) {
        // Completion reports 100 and carries the package name as the event's extra.
        DownloadEvent event = new DownloadEvent(5, 100.0F, apkPkgName);
        InstallManager.dispatchInstallEvent(this.owner, downloadUrl, event);
    }

    @Override
    public void onDownloadPaused(String downloadUrl, float percentage) {
        DownloadEvent event = new DownloadEvent(2, percentage);
        InstallManager.dispatchInstallEvent(this.owner, downloadUrl, event);
    }

}
