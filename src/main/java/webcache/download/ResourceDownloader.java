/*
 * Runs resource downloads on the core or normal pool, answers from the disk cache when it can, and
 * otherwise fetches over HTTP, stores the result as a WebSource and notifies callbacks. Concurrent
 * requests for one URL are merged. The first request downloads, later ones only add their callback
 * to pendingCallbacks, and every collected callback learns the outcome once the fetch ends.
 */
package webcache.download;

import lornenor.webkit.internal.core.WebSource;

import app.cache.disk.CacheManager;
import app.cache.disk.MarkedInputStream;

import android.text.TextUtils;

import com.galdetix.lornenor.internal.api.DownloadCallback;
import com.galdetix.lornenor.internal.api.Downloader;

import lornenor.util.Logger;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 资源下载器对外api层。
 */
public class ResourceDownloader {
    public Downloader httpDownloader = new HttpUrlConnectionDownloader();
    public static volatile ResourceDownloader instance;
    // 获取某个下载地址回调集合的字典
    public final ConcurrentHashMap<String, List<DownloadCallback>> pendingCallbacks = new ConcurrentHashMap<>();

    public static ResourceDownloader getInstance() {
        if (instance == null) {
            synchronized (ResourceDownloader.class) {
                if (instance == null) {
                    instance = new ResourceDownloader();
                }
            }
        }
        return instance;
    }

    /**
     * 下载总入口。
     * 1. 优先从 cache 中读取数据。
     * 2. 若不存在，则进行外部下载。
     * 3. 下载后，再存入 cache 中。
     * @param md5   下载目标的 md5
     * @param url   下载目标地址
     */
    public void download(String md5, String url, DownloadCallback callback,
                         boolean isCoreRes, boolean preloadEnabled) {
        // Empty md5 or url is dropped after a log line, and the callback is never invoked.
        if (TextUtils.isEmpty(md5) || TextUtils.isEmpty(url)) {
            Logger.infoWithTag("Downloader", "downloadResource md5 or url may be null");
            return;
        }
        Runnable runnable = () ->
                performDownload(isCoreRes, url, md5, callback, preloadEnabled);
        // Core resources use their own pool so they are not queued behind ordinary downloads.
        if (isCoreRes) {
            DownloadThreadPool.executeCore(runnable);
        } else {
            DownloadThreadPool.executeNormal(runnable);
        }
    }

    private void performDownload(boolean isCoreThread, String url, String md5,
                         final DownloadCallback callback, boolean preloadEnabled) {
        if (isCoreThread) {
            Logger.infoWithTag("Downloader", "download with core thread :" + url);
        }
        // 下载前再次检查缓存中是否已有该资源
        if (CacheManager.containsWebSource(url, md5)) {
            // A cache hit answers only this caller and skips the pending-callback bookkeeping.
            callback.onDownloaded(CacheManager.getWebSource(url, md5));
            return;
        }
        // 对同一个下载地址的请求，暂时只允许下载一次，后续补充回调。
        ArrayList<DownloadCallback> urlCallbacks;
        // Under the lock, the callback joins the URL's list; if a download for that URL is already
        // in flight, the method returns and that download serves this callback. The cast holds
        // because only ArrayList instances are stored here.
        synchronized (pendingCallbacks) {
            urlCallbacks = (ArrayList<DownloadCallback>) pendingCallbacks.get(url);
            if (urlCallbacks == null) {
                urlCallbacks = new ArrayList<>();
            }
            urlCallbacks.add(callback);
            if (pendingCallbacks.containsKey(url)) {
                return;
            }
            pendingCallbacks.put(url, urlCallbacks);
        }
        DownloadResult result = httpDownloader.download(url);
        // The list is read and removed under the same lock, so a request arriving after this point
        // starts a fresh download instead of joining a list nobody will read.
        synchronized (pendingCallbacks) {
            urlCallbacks = (ArrayList<DownloadCallback>) pendingCallbacks.get(url);
            pendingCallbacks.remove(url);
        }
        if (result == null || !result.isSuccess()) {
            // 通知所有的监听回调，下载失败；
            if (urlCallbacks != null) {
                for (DownloadCallback onDownloadedListener : urlCallbacks) {
                    onDownloadedListener.onDownloadFailed();
                }
            }
            return;
        }
        // 下载成功后，生成 WebSource 数据并写入缓存；
        WebSource stringResourceEntity = new WebSource();
        // The entry's byte count adds the md5's byte length to the content length: a 1000-byte
        // body with a 32-character ASCII md5 counts as 1032.
        stringResourceEntity.setMd5(md5);
        stringResourceEntity.setEncoding(result.getCharset());
        stringResourceEntity.setMimeType(result.getMimeType());
        // 字节数为下载的资源长度加上 md5 的字节长度
        stringResourceEntity.setByteCount(result.getContentLength() + md5.getBytes().length);
        // 使用 MarkedInputStream 包装下载到的字节流
        InputStream s = result.getStream();
        stringResourceEntity.setInputStream(new MarkedInputStream(s, url));
        // The caller's preload flag is passed to the cache, and callbacks receive the entity
        // whether or not the save succeeded.
        boolean res = CacheManager.saveWebSource(md5, stringResourceEntity, preloadEnabled);
        Logger.debug("在线下载资源写入缓存 结果" + res + "url:" + url);
        if (urlCallbacks != null) {
            for (DownloadCallback onDownloadedListener : urlCallbacks) {
                onDownloadedListener.onDownloaded(stringResourceEntity);
            }
        }
    }

}
