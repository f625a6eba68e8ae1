/*
 * Posted task that reports the total and downloaded byte counts through onDownloadSpeed, and skips
 * the call if the downloader is paused when it runs.
 */
package ad.download;

public class BytesProgressNotifier implements Runnable {
    public final long total;
    public final long downloaded;
    public final AdDownloader downloader;

    public BytesProgressNotifier(AdDownloader downloader, long totalBytes, long downloadedBytes) {
        this.downloader = downloader;
        total = totalBytes;
        downloaded = downloadedBytes;
    }

    @Override
    public void run() {
        if (AdDownloader.getStopState(downloader) != 2) {
            AdDownloader.getListener(downloader).onDownloadSpeed(downloader.adId, total, downloaded);
        }
    }
}
