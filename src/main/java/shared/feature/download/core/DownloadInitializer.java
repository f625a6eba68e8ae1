package shared.feature.download.core;

/**
 * Prepares the download manager before its first use; safe to call any number of times.
 */
public class DownloadInitializer {

    public static void init() {
        DownloadManager.getInstance().init();
    }
}
