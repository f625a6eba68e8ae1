/*
 * Handles the end of one background download. An html bundle is queued on the IO scheduler for
 * ZipExtractTask, which registers the extracted folder. Any other kind is registered with
 * AdCacheManager straight away under its type.
 */
package media.cache.store;

import executor.scheduler.Schedulers2;
import ad.download.DownloadTarget;

import com.norvabex.sspsdk.core.download.DownloadCallback;

import java.io.File;

public class CacheResultCallback implements DownloadCallback {

    private String type;

    private String url;

    public CacheResultCallback(long startTime, String url, String type) {
        this.url = url;
        this.type = type;
    }

    @Override
    public void onSuccess(DownloadTarget downloadEntry) {
        // Nothing is recorded when the downloader reports no full path.
        if (downloadEntry.getFullPath() != null) {
            if("html".equals(type)){
                String fileName = downloadEntry.getFullPath();
                ZipExtractTask unzipTask = new ZipExtractTask(fileName);
                Schedulers2.getIoScheduler().execute(unzipTask);
            }else{
                AdCacheManager.getInstance().putFile(new File(downloadEntry.getFullPath()), type);
            }
        }
    }

    @Override
    public void onFailure(DownloadTarget downloadEntry) {

    }
}
