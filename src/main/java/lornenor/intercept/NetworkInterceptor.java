/*
 * Last link of the chain: it starts a download for the URL and blocks the calling thread until the
 * callback fires, then returns the downloaded response or null.
 */
package lornenor.intercept;

import lornenor.webkit.internal.core.WebSource;
import webcache.download.ResourceDownloader;
import lornenor.util.Logger;

import android.webkit.WebResourceResponse;

import com.galdetix.lornenor.internal.api.DownloadCallback;
import com.galdetix.lornenor.internal.intercept.Interceptor;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

public class NetworkInterceptor implements Interceptor {

    /**
     * Written by the download callback and read after the latch opens. ResourceInterceptor creates
     * a new instance for each request.
     */
    public WebResourceResponse response;

    @Override
    public WebResourceResponse intercept(InterceptChain chain) {

        // A count of one is enough, because exactly one of the two callbacks is expected; either
        // of them opens the latch.
        final CountDownLatch latch = new CountDownLatch(1);

        // 在线下载，同步等待下载结果
        ResourceDownloader.getInstance().download(chain.getCachePath(), chain.getUrl(), new DownloadCallback() {
            @Override
            public void onDownloadFailed() {
                latch.countDown();
            }

            @Override
            public void onDownloaded(WebSource source) {
                     response = source.toWebResourceResponse();
                     latch.countDown();
            }
        }, true, true);

        try {
            // If the wait is interrupted, the method goes on with whatever response has been set
            // so far, possibly null.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        try {
            // available() throws IOException when the stream has already been closed, so this
            // doubles as a check that the data can still be read.
            if (response != null && response.getData() != null && response.getData().available() >= 0) {
                return response;
            }
        } catch (IOException e) {
            Logger.error("在线下载资源，使用时发现输入输出流被关闭了 url: " + chain.getUrl());
        }
        return null;
    }
}
