/*
 * Posted by pause to report onDownloadPaused with the percent; it has no stopState check because
 * it runs while the pause flag is set.
 */
package ad.download;

public class PercentProgressNotifier implements Runnable {
    public final float p;
    public final AdDownloader downloader;

    public PercentProgressNotifier(AdDownloader downloader, float percent) {
        this.downloader = downloader;
        p = percent;
    }

    @Override
    public void run() {
        AdDownloader.getListener(downloader).onDownloadPaused(downloader.adId, p);
    }
}
