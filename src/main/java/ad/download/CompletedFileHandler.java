/*
 * Clears the WebView file cache entry for a completed download's file; runDownload posts it only
 * when that file exists.
 */
package ad.download;

import com.norvabex.sspsdk.component.webview.WebViewUtils;

public class CompletedFileHandler implements Runnable {
    public final AdDownloader downloader;

    public CompletedFileHandler(AdDownloader adDownloader) {
        this.downloader = adDownloader;
    }

    @Override
    public void run() {
        WebViewUtils.clearFileCache(AdDownloader.getDownloadFile(downloader).getAbsolutePath());
    }
}
