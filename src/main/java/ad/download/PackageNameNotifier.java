/*
 * Posted task that reports onDownloadComplete with the file path and the package name that
 * verifyApkFile stored, read when it runs; it is skipped while a pause is in effect.
 */
package ad.download;

public class PackageNameNotifier implements Runnable {

    public final AdDownloader downloader;
    public final String path;
    public PackageNameNotifier(AdDownloader adDownloader, String path) {
        this.downloader = adDownloader;
        this.path = path;
    }

    @Override
    public void run() {
        if (AdDownloader.getStopState(downloader) != 2) {
            AdDownloader.getListener(downloader).onDownloadComplete(downloader.adId, path,
                    AdDownloader.getTaskInfo(downloader).getApkName());
        }
    }
}
