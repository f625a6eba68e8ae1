/*
 * Keeps an in-memory index of the files in one or more cache folders, ordered by start time, and
 * holds it to a file-count limit by deleting entries. The constructor scans the folders once,
 * queuing .zip files for extraction and skipping .cdf downloads. After that, addFile, remove,
 * contains and getPath work on the index under the store's own lock. Lookups match a URL's md52
 * key against either the parsed key or the path, so an extracted html folder is found too.
 * Eviction first drops expired files, then deletes from the head of the list while sparing files
 * whose URL is in AdCacheManager's urlList.
 */
package media.cache.store;

import app.device.info.DeviceInfo;
import executor.scheduler.Schedulers2;
import sdk.support.util.CommonUtils;
import sdk.support.util.Logger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvabex.sspsdk.component.webview.WebViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 文件缓存
 */
public class FileCacheStore {

    /**
     * A plain holder of the folders to index and the count limit; its static accessors take the
     * config as an argument instead of acting on an instance.
     */
    public static class CacheConfig {

        /**
         * 文件目录
         */
        private File[] dirs;

        /**
         * 缓存文件数量的最大值
         */
        private int maxCount;

        public static int setMaxCount(CacheConfig config, int maxCount) {
            config.maxCount = maxCount;
            return maxCount;
        }

        public static File[] getDirs(CacheConfig config) {
            return config.dirs;
        }

        public static File[] setDirs(CacheConfig config, File[] dirs) {
            config.dirs = dirs;
            return dirs;
        }

        public static int getMaxCount(CacheConfig config) {
            return config.maxCount;
        }
    }

    /**
     * 记录缓存文件列表(多线程安全)
     */
    private List<CacheFileInfo> entries = Collections.synchronizedList(new ArrayList<CacheFileInfo>());

    private FileCacheStore.CacheConfig config;

    public FileCacheStore(@NonNull FileCacheStore.CacheConfig config) {
        // Creating a store lists every configured folder on disk before it can be used.
        this.config = config;
        synchronized (this) {
            syncLocalFiles();
        }
    }

    /**
     * 按开始时间从大到小插入缓存文件
     *
     * @param forSave 需要插入文件列表的文件
     */
    private void insertSorted(@NonNull CacheFileInfo forSave) {
        // A linear scan for the first entry with a smaller startTime keeps the list in descending
        // start order, with ties placed after existing entries. Example: inserting 5 into [9, 5,
        // 2] puts it at index 2, giving [9, 5, 5, 2].
        int index = 0;
        for (; index < entries.size(); ++index) {
            if (forSave.startTime > entries.get(index).startTime) {
                break;
            }
        }
        entries.add(index, forSave);
    }

    /**
     * 检查缓存文件的数量，从列表头部开始淘汰缓存文件
     *
     * @return 插入新文件后数量不超过最大值则返回true，否则返回false
     */
    private boolean evictIfNeeded() {
        // A limit below 1 means there is never room, so the method returns false without deleting
        // anything.
        if (1 <= config.maxCount) {
            // limitSize is how many entries must go to leave room for one more file. Example: 7
            // entries with maxCount 7 give 7 + 1 - 7 = 1.
            int limitSize = entries.size() + 1 - config.maxCount;
            int count = entries.size();
            int maxCount = config.maxCount;

            if (limitSize > 0) {
                // 清除过期的缓存文件
                removeExpired();
                // 得到上限后，缓存文件需要被淘汰掉的数量
                limitSize = entries.size() + 1 - config.maxCount;
                // Once expired files are gone the count is recomputed and capped at the list size,
                // so it never asks for more deletions than there are entries.
                if (limitSize > entries.size()) {
                    limitSize = entries.size();
                }
                // Walks from the head, where the latest start times sit, deleting files from disk
                // until enough are gone. Files whose URL key is in urlList are kept. An entry
                // leaves the list only when its file deletion succeeds, so the loop may reach the
                // end with limitSize still above zero.
                Iterator<CacheFileInfo> it = entries.iterator();
                while (limitSize > 0 && it.hasNext()) {
                    CacheFileInfo file = it.next();
                    boolean isProtectedFile = false;
                    List<String> list = AdCacheManager.getInstance().getUrlList();
                    if (list != null && list.size() > 0) {
                        for (String url : list) {
                            String urlKey = CommonUtils.md52(url);
                            if (urlKey.equals(file.key) || file.path.contains(urlKey)) {
                                isProtectedFile = true;
                                break;
                            }
                        }
                    }
                    boolean deleteResult = false;
                    if (!isProtectedFile) {
                        deleteResult = FileCleaner.delete(new File(file.path));
                    }
                    if (deleteResult) {
                        it.remove();
                        limitSize--;
                    }
                }
            }
            // 如果本次新插入文件已经达到上限值，则为false。
            return entries.size() + 1 <= config.maxCount;//如果新插入的文件没有超过最大值，应该添加成功
        } else {
            int limitSizeZero = config.maxCount;
        }
        return false;
    }

    /**
     * 扫描广告文件目录，把目录下的文件名添加到广告缓存文件列表，便于查缓存。并清理过期文件
     */
    private void syncLocalFiles() {
        // Nothing is scanned when no folders are configured.
        if (config.dirs != null) {
            for (File dir : config.dirs) {
                // 检查本地磁盘中是否存放缓存文件的目录，如果没有的话新建一个目录。
                if (!dir.exists() && !dir.mkdirs()) {
                    Logger.error("CupidAdsFileCache init creates the directory error!");
                }
            }
            // The index is rebuilt from scratch, so earlier records are dropped before the folders
            // are listed.
            entries.clear();
            for (File dir : config.dirs) {
                // 获取广告资源保存目录中的文件列表，zip文件交给后台解压，其余文件按开始时间插入缓存列表
                if (dir.listFiles() != null) {
                    for (File file : dir.listFiles()) {
                        // .zip files are not indexed here; they are queued for extraction, and
                        // ZipExtractTask registers the resulting folder later.
                        if (file.getName().endsWith(".zip")) {
                            String fileName = file.getAbsolutePath();
                            ZipExtractTask unzipTask = new ZipExtractTask(fileName);
                            Schedulers2.getIoScheduler().execute(unzipTask);
                        } else if(file.getName().endsWith(".cdf")){
                            //.cdf文件是下载中的临时文件，不算有效缓存
                            continue;
                        } else {
                            // Every other entry, including folders left by earlier extractions, is
                            // parsed from its name and inserted in start order.
                            CacheFileInfo cacheFile = new CacheFileInfo(file);
                            insertSorted(cacheFile);
                            String fileName = cacheFile.key;
                        }
                    }
                }
            }
            // At startup, expired entries are purged only when the device reports low memory;
            // otherwise they stay until the next eviction.
            if (DeviceInfo.getInstance().isLowMemory()) {
                // 进行文件的过期清理
                removeExpired();
            }
        }
    }

    /**
     * 清理过期文件
     */
    private void removeExpired() {
        Iterator<CacheFileInfo> it = entries.iterator();
        while (it.hasNext()) {
            CacheFileInfo file = it.next();
            // An entry is expired when its expiry is positive and earlier than the current time in
            // seconds; the default Long.MAX_VALUE never expires. Example: expiry 100 with now 200
            // is deleted. The record is removed only if the file delete succeeds.
            boolean expired = (file.expireTime > 0 && file.expireTime < (System.currentTimeMillis() / 1000));
            if (expired && !WebViewUtils.isEmpty(file.path)) {
                if (FileCleaner.delete(new File(file.path))) {
                    it.remove();
                }
            }
        }
    }

    /**
     * 添加缓存文件
     *
     * @param file 被添加的文件
     */
    public void addFile(@NonNull File file) {
        // A path already in the index is ignored. Otherwise eviction runs first, and the new file
        // is inserted whatever evictIfNeeded returns.
        synchronized (this) {
            boolean hasAdded = false;
            if (file != null) {
                for (CacheFileInfo f : entries) {
                    if (f.path.equals(file.getAbsolutePath())) {
                        hasAdded = true;
                        String url = file.getName();
                        break;
                    }
                }
            }
            if(!hasAdded){
                evictIfNeeded();
                CacheFileInfo forSave = new CacheFileInfo(file);
                insertSorted(forSave);
                String url = file.getName();
            }
        }
    }

    /**
     * 指定广告是否存在缓存
     *
     * @return true，有缓存；false，缓存未命中
     */
    public boolean contains(String url) {
        // The URL's md52 key is matched against the parsed key or any part of the path, so a file
        // whose name could not be parsed still matches; a blank URL is always a miss.
        synchronized (this) {
            boolean result = false;
            if(!WebViewUtils.isEmpty(url)){
                String key = CommonUtils.md52(url);
                for (CacheFileInfo f : entries) {
                    if (key.equals(f.key) || f.path.contains(key)) {
                        result = true;
                        break;
                    }
                }
            }
            return result;
        }
    }

    /**
     * 获得缓存文件的本地路径
     *
     * @param url 资源地址
     */
    @Nullable
    public String getPath(String url) {
        // Uses the same matching as contains and returns the first match in list order, which has
        // the latest start time among matches; returns null on a miss.
        synchronized (this) {
            String key = CommonUtils.md52(url);
            int position = -1;
            for (int i = 0; i < entries.size(); i++) {
                if (entries.get(i).key.equals(key) || entries.get(i).path.contains(key)) {
                    position = i;
                    break;
                }
            }
            String filePath = null;
            if (position > -1) {
                filePath = entries.get(position).path;
            }
            return filePath;
        }
    }
    /**
     * 删除本地保存
     *
     */
    public void remove(File file) {
        // Removes every index record with the same absolute path; the file on disk stays.
        synchronized (this) {
            if (file != null) {
                Iterator<CacheFileInfo> it = entries.iterator();
                while (it.hasNext()) {
                    CacheFileInfo f = it.next();
                    if (f.path.equals(file.getAbsolutePath())) {
                        // 删除该缓存
                        it.remove();
                        String key = file.getName();
                    }
                }
            }
        }
    }
}
