/*
 * Posted task that reports onDownloadFailed for the downloader's key, unless a pause is in effect
 * when it runs.
 */
package ad.download;

public class FailureNotifier implements Runnable {
    public final AdDownloader downloader;
    public FailureNotifier(AdDownloader downloader) {
        this.downloader = downloader;
    }
    @Override
    public void run() {
        if (AdDownloader.getStopState(downloader) != 2) {
            AdDownloader.getListener(downloader).onDownloadFailed(downloader.adId);
        }
    }
}
