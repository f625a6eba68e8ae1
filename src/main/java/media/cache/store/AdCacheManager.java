/*
 * Singleton that turns a batch of timed ad resources into background downloads into kind folders
 * under the WebView cache directory. Finished files go to one of two FileCacheStore instances: one
 * for images, and one shared by video and html. cacheImages removes duplicate URLs, skips URLs
 * already on disk, and names each file from the md52 key plus end and start times before handing
 * it to FileDownloader. CacheResultCallback and ZipExtractTask later call putFile so the store
 * records the file. Every submitted URL is also kept in urlList, which FileCacheStore reads during
 * eviction to spare those files.
 */
package media.cache.store;

import ad.download.DownloadTarget;
import ad.download.FileDownloader;
import ad.order.TimeWindow;
import sdk.support.util.AppLifecycle;
import sdk.support.util.CommonUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.component.webview.WebViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 缓存管理
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AdCacheManager {

    /**
     * Created lazily by getInstance with double-checked locking; volatile lets other threads see
     * only the fully built instance.
     */
    private static volatile AdCacheManager instance;

    /**
     * 不同类型广告资源的本地磁盘存储。使用map解耦不同类型的缓存
     */
    private Map<String, FileCacheStore> cacheMap;

    /**
     * 已提交下载的资源地址
     */
    private List<String> imageUrls = new ArrayList<>();

    /**
     * 淘汰缓存时需要保留的资源地址
     */
    private List<String> urlList = new ArrayList<>();

    /**
     * 广告文件存储的根目录
     */
    private File cacheDir;

    private AdCacheManager() {
        // The root for the image, video and html subfolders is resolved once, on the first
        // getInstance call, from the context held by AppLifecycle.
        cacheDir = WebViewUtils.getCacheDir(AppLifecycle.getContext());
    }

    public static AdCacheManager getInstance() {
        if (instance == null) {
            synchronized (AdCacheManager.class) {
                if (instance == null) {
                    instance = new AdCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the stored absolute path for a URL, or null on a miss; any value other than "image",
     * null included, searches the shared video/html store.
     */
    @Nullable
    public String getCachedPath(String url, String value) {
        FileCacheStore store = getCache(value);
        return store.getPath(url);
    }

    /**
     * 根据资源类型获取对应的文件存储实例
     *
     * @param type 资源类型
     * @return 对应的文件存储实例(不为null)
     */
    private FileCacheStore getCache(String type) {
        if (cacheMap == null) {
            cacheMap = new HashMap<>();
        }
        // 根据缓存类型获取缓存器
        if (!"image".equals(type)) { // html和视频类型通用
            // Any type other than "image", including null, becomes "dynamic", so video and html
            // share one store and one count limit.
            type = "dynamic";
        }
        FileCacheStore result = cacheMap.get(type);
        FileCacheStore.CacheConfig config;
        // The first request for a kind builds its store, and the store scans its folders on disk
        // in its constructor; later calls reuse the instance kept in cacheMap.
        if (result == null) {
            config = new FileCacheStore.CacheConfig();
            if ("image".equals(type)) {
                // 图片的存储目录，最多记录7个文件
                FileCacheStore.CacheConfig.setDirs(config, new File[]{new File(cacheDir, "image")});
                FileCacheStore.CacheConfig.setMaxCount(config, 7);
            } else {
                // 互动组件以及视频类型
                FileCacheStore.CacheConfig.setDirs(config, new File[]{new File(cacheDir, "video"), new File(cacheDir, "html")});
                // The dynamic store indexes both the video and the html folders, so its limit of 7
                // counts their files together.
                FileCacheStore.CacheConfig.setMaxCount(config, 7); // 文件的缓存限制为7个
            }
            result = new FileCacheStore(config);
            cacheMap.put(type, result);
        }
        return result;
    }

    public void cacheImages(EntryBatch item) {
        // Called first so the image store exists and has scanned its files before any duplicate
        // check or download, even when the batch is null or empty.
        getCache("image");
        if (item == null || item.items == null) {
            return;
        }
        // The first pass keeps one entry per distinct URL, held in TimeWindow.type, and drops
        // blanks, repeats within the batch and URLs submitted earlier; new URLs go into both
        // imageUrls and urlList. Example: batch A, A, B after A was submitted before yields only
        // B.
        ArrayList<TimeWindow> toDownload = new ArrayList<>();
        for (TimeWindow file : item.items) {
            if (WebViewUtils.isEmpty(file.type)) {
                continue;
            }
            boolean existed = false;
            for (int i = 0; i < toDownload.size(); ++i) {
                if (file.type.equals(toDownload.get(i).type)) {
                    existed = true;
                    break;
                }
            }
            if (!existed) {
                // No method here removes anything from imageUrls, so this method submits a URL at
                // most once per manager instance, even if its file is later evicted.
                if (imageUrls.contains(file.type)) {
                    continue;
                } else {
                    toDownload.add(file);
                    imageUrls.add(file.type);
                    urlList.add(file.type);
                }
            }
        }

        // The second pass drops entries the matching store already holds; the kind in value picks
        // the store, so images check the image store and video/html check the shared one.
        for (Iterator<TimeWindow> it = toDownload.iterator(); it.hasNext(); ) {
            TimeWindow file = it.next();
            boolean downloaded = getCache(file.value).contains(file.type);
            if (downloaded) {
                it.remove();
            }
        }
        if (toDownload.isEmpty()) {
            return;
        }
        int count = toDownload.size();
        for (TimeWindow pendingFile : toDownload) {
            if (WebViewUtils.isEmpty(pendingFile.type)) {
                continue;
            }
            String url = pendingFile.type;
            long expireTime = pendingFile.endTime;
            long startTime = pendingFile.startTime;
            // 文件名格式：md5_e<过期时间>_s<开始时间>
            StringBuilder nameBuilder = new StringBuilder(CommonUtils.md52(url));
            nameBuilder.append("_");
            nameBuilder.append("e");
            nameBuilder.append(expireTime);
            nameBuilder.append("_");
            nameBuilder.append("s");
            nameBuilder.append(startTime);
            // Example: key K, endTime 1700 and startTime 1600 give K_e1700_s1600; CacheFileInfo
            // later parses these parts back out of the name.
            String saveName = nameBuilder.toString();
            // The .zip suffix lets html bundles be recognised for extraction, both after a
            // download and in FileCacheStore's folder scan.
            if ("html".equals(pendingFile.value)) {
                saveName = saveName + ".zip";
            }
            // 开始进行异步下载并对缓存文件进行管理
            DownloadTarget.Builder builder = DownloadTarget.builder().setName(url);
            String dir = pendingFile.value;
            // A blank kind falls back to the image folder; a folder that cannot be created is
            // passed to the builder as null.
            if (WebViewUtils.isEmpty(dir)) {
                dir = "image";
            }
            File saveFileDir = new File(cacheDir, dir);
            if (!saveFileDir.exists()) {
                boolean isDirCreateSuccess = saveFileDir.mkdirs();
                if (!isDirCreateSuccess) {
                    saveFileDir = null;
                }
            }
            // Each of the three known kinds gets its own timeout value; any other kind keeps 0.
            int timeout = 0;
            if ("image".equals(pendingFile.value)) {
                timeout = 1;
            } else if ("html".equals(pendingFile.value)) {
                timeout = 3;
            } else if ("video".equals(pendingFile.value)) {
                timeout = 2;
            }
            // Downloads are resumable with up to 3 retries, and the URL also serves as the
            // download name.
            DownloadTarget entry = builder.setDir(saveFileDir).
                    setFileName(saveName).setMaxRetries(3).
                    setTimeout(timeout).setResumable(true).build();
            // Returns at once; CacheResultCallback runs when the download ends and registers the
            // file with the store chosen by value.
            FileDownloader.downloadInBackground(entry, new CacheResultCallback(startTime, url, pendingFile.value));
        }
    }

    public List<String> getUrlList() {
        // The live list is returned, not a copy, so FileCacheStore sees every URL that cacheImages
        // adds; no method here removes entries.
        return urlList;
    }

    /**
     * 添加缓存文件
     *
     * @param file 文件
     */
    public void putFile(File file, String type) {
        // The store is chosen by type as in getCache, so "video" and "html" land in the shared
        // store; adding may first evict other files.
        FileCacheStore cache = getCache(type);
        cache.addFile(file);
    }

    /**
     * 删除缓存文件
     *
     * @param file 文件
     */
    public void removeFile(File file, String type) {
        FileCacheStore cache = getCache(type);
        // Only the in-memory record for this path is dropped; the file on disk is left alone.
        cache.remove(file);
    }
}
