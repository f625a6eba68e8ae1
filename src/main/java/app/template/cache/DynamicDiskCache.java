/*
 * Keeps dynamic template data on disk with one DiskLruCache per module, each in its own folder
 * under the app's files directory. Every public key is MD5-hashed before it reaches the cache, and
 * each entry holds two string values: slot 0 is an MD5 and slot 1 is either a version code or the
 * full text of a template file. Opened caches live in a static ConcurrentHashMap shared by all
 * instances. getDiskCache opens a cache on first use and registers it, and the close and delete
 * methods unregister it so the next access reopens it. obtainTemplateEntity reads through a
 * registered cache when one exists; otherwise it uses a temporary one that it closes again.
 */
package app.template.cache;

import app.template.cache.disklru.DiskLruCache;

import app.template.util.LogUtils;
import app.template.util.Md5Utils;
import app.template.util.StreamUtils;

import android.text.TextUtils;

import com.galdetix.business.dynamic.DynamicFun;
import com.galdetix.business.dynamic.entity.DynamicTemplateConfig;
import com.galdetix.business.dynamic.entity.DynamicTemplateEntity;
import com.galdetix.business.dynamic.imp.IDynamicCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * description: 动态模板数据管理 在应用的 files 目录下按模块管理动态模板数据
 */
public class DynamicDiskCache implements IDynamicCache {
    private static final String TAG = "DynamicDiskCache";
    //磁盘缓存的最大大小，目前设置为12MB
    public static final int MAX_CACHE_SIZE = 12 * 1024 * 1024;
    // 应用版本号设为1
    public static int appVersion = 1;
    // 一个动态模板在DiskLruCache中有两个值
    private static final short VALUE_COUNT = 2;
    // md5位于第一位
    private static final short INDEX_FIRST = 0;
    //数据位于第二位
    private static final short INDEX_SECOND = 1;

    public static final int ONE_MEGABYTE = 1024 * 1024;


    //按模块缓存已打开的DiskLruCache
    private static ConcurrentHashMap<String, DiskLruCache> diskCaches = new ConcurrentHashMap<String, DiskLruCache>();


    /**
     * Writes zipMd5 into slot 0 and versionCode as a decimal string into slot 1 under the hashed
     * key. It returns the commit result, or false when the key is empty, the cache can't be
     * opened, the editor is null, or anything throws.
     */
    @Override
    public boolean cacheConfig(String key, DynamicTemplateConfig entity) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        boolean isSuc = false;
        DiskLruCache diskCache = getDiskCache(entity.module);
        if (diskCache == null) {
            return false;
        }

        // When edit returns null, nothing is written and the method returns false.
        DiskLruCache.Editor editor = null;
        try {
            editor = diskCache.edit(Md5Utils.md5(key));
            if (editor != null) {
                editor.set(INDEX_FIRST, entity.zipMd5);
                editor.set(INDEX_SECOND, String.valueOf(entity.versionCode));
                isSuc = editor.commit();
                // Success here means commit reported the entry as stored.
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // Aborting after a failure discards the half-written values instead of committing
            // them.
            try {
                if (editor != null) {
                    editor.abort();
                }
            } catch (IOException ie) {
                ie.printStackTrace();
            }
        } finally {
            // Flushing runs on both success and failure, so the cache's bookkeeping is written
            // either way.
            try {
                diskCache.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return isSuc;
    }

    /**
     * Stores a template: the entity's md5 goes into slot 0, and the entire text of the file at
     * entity.path goes into slot 1. The file must exist, and the key, md5 and path must be
     * non-empty.
     */
    @Override
    public boolean cacheTemplateData(String key, DynamicTemplateEntity entity) {
        if (TextUtils.isEmpty(key) || entity == null || TextUtils.isEmpty(entity.md5) || TextUtils.isEmpty(entity.path)) {
            LogUtils.log(TAG, "key、md5、path has one empty value");
            return false;
        }
        boolean isCacheSuc = false;
        DiskLruCache diskCache = getDiskCache(entity.module);
        if (diskCache == null) {
            LogUtils.log(TAG, "sDiskLruCache is null");
            return false;
        }
        // After this reassignment the key is the hash, so the success log prints the hash rather
        // than the caller's key.
        key = Md5Utils.md5(key);
        File pathFile = new File(entity.path);
        if (!pathFile.exists()) {
            LogUtils.log(TAG, "pathFile is not exists : " + pathFile);
            return false;
        }
        DiskLruCache.Editor editor = null;
        FileInputStream in = null;
        try {
            String md5 = entity.md5;
            LogUtils.log(TAG, "md5:" + md5);
            editor = diskCache.edit(key);
            if (editor != null && !TextUtils.isEmpty(md5)) {
                editor.set(INDEX_FIRST, md5);
                in = new FileInputStream(entity.path);
                // The whole file is read into one string in memory, and its size counts toward the
                // module's 12 MB limit.
                editor.set(INDEX_SECOND, StreamUtils.readString(in));
                isCacheSuc = editor.commit();
                LogUtils.log(TAG, "cacheTemplateData success: " + isCacheSuc + " md5 =" + key);
            }

        } catch (IOException e) {
            e.printStackTrace();
            try {
                if (editor != null) {
                    editor.abort();
                }
            } catch (IOException ie) {
                ie.printStackTrace();
            }
        } finally {
            try {
                diskCache.flush();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }

            //关闭输入流
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        }

        return isCacheSuc;
    }

    /**
     * Closes every registered module cache, then empties the map. If one close throws, the loop
     * stops, and the remaining caches stay open and registered.
     */
    @Override
    public void closeDiskCache() {

        try {
            Set<Map.Entry<String, DiskLruCache>> entries = diskCaches.entrySet();
            Iterator<Map.Entry<String, DiskLruCache>> iterator = entries.iterator();
            while (iterator.hasNext()) {
                iterator.next().getValue().close();
            }
            diskCaches.clear();
            LogUtils.log("DynamicTemplateProcessor", "closeDiskCache success");
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.log("DynamicTemplateProcessor", "closeDiskCache failed");
        }

    }

    @Override
    public void deleteCache(String module) {
        try {
            // getDiskCache opens the module's cache if it isn't open yet, so deleting a
            // never-opened module still opens it before closing and deleting it.
            DiskLruCache diskCache = getDiskCache(module);
            if (diskCache != null) {
                diskCache.close();
                diskCache.delete();
                // Unregistering the closed cache makes the next access open a fresh, empty cache
                // for the module.
                diskCaches.remove(module);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The module cache is opened and registered even when the key turns out to be empty. Returns
     * null for an empty key, no cache, a missing entry or a read error.
     */
    @Override
    public DynamicTemplateConfig getConfig(String key, String module) {
        DiskLruCache diskCache = getDiskCache(module);
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (diskCache == null) {
            return null;
        }

        try {
            // The key is hashed the same way as in cacheConfig, so only entries written under the
            // same raw key are found.
            DiskLruCache.Snapshot snapshot = diskCache.get(Md5Utils.md5(key));
            if (snapshot != null) {
                DynamicTemplateConfig cacheEntity = new DynamicTemplateConfig();
                cacheEntity.zipMd5 = snapshot.getString(INDEX_FIRST);
                try {
                    // If slot 1 isn't a number, for example when the entry was written by
                    // cacheTemplateData with file text in slot 1, parsing fails and versionCode
                    // keeps its default.
                    cacheEntity.versionCode = Long.parseLong(snapshot.getString(INDEX_SECOND));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return cacheEntity;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Unlike obtainTemplateEntity, this always registers the module cache, so it stays open after
     * the read.
     */
    @Override
    public DynamicTemplateEntity getTemplateEntity(String key, String module) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        try {
            DiskLruCache diskCache = getDiskCache(module);
            if (diskCache == null) {
                return null;
            }
            return readTemplateEntity(key, diskCache);

        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public DynamicTemplateEntity obtainTemplateEntity(String key, String module) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        DiskLruCache diskCache = null;
        try {
            // An open shared instance is reused; otherwise this opens a private instance that is
            // not in diskCaches and is closed before returning.
            DiskLruCache shared = diskCaches.get(module);
            if (shared != null) {
                // diskCache is still null on this path, so the finally block leaves the shared
                // cache open.
                return readTemplateEntity(key, shared);
            }
            // This instance is never put into diskCaches, and the finally block closes it on every
            // path.
            diskCache = openDiskCache(module);
            if (diskCache != null) {
                DynamicTemplateEntity dynamicTemplateEntity = readTemplateEntity(key, diskCache);
                if (dynamicTemplateEntity != null) {
                    return dynamicTemplateEntity;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (diskCache != null) {
                    diskCache.close();
                    LogUtils.log(TAG, "obtainTemplateEntity close diskCache");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Reached when there is no context, no entry, or an IOException.
        return null;
    }

    /**
     * 关闭指定模块的DiskLruCache
     *
     * @param module 模块名称
     */
    @Override
    public void closeDiskCache(String module) {
        try {
            // Only a registered cache is closed here; an unopened module is just logged and
            // nothing is opened.
            DiskLruCache diskCache = diskCaches.get(module);
            if (diskCache != null) {
                diskCache.close();
                // 从缓存中移除已关闭的DiskLruCache
                diskCaches.remove(module);
                LogUtils.log("DynamicTemplateProcessor", "模块【" + module + "】closeDiskCache success");
            } else {
                LogUtils.log("DynamicTemplateProcessor", "缓存中未找到模块【" + module + "】的DiskCache");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.log("DynamicTemplateProcessor", "模块【" + module + "】closeDiskCache failed");
        }
    }

    /**
     * Being static synchronized, this keeps two threads from each opening and registering a
     * separate cache for the same module through this path.
     */
    private static synchronized DiskLruCache getDiskCache(String module) {
        // 优先复用已打开的DiskLruCache
        if (diskCaches.get(module) != null) {
            return diskCaches.get(module);
        }
        try {
            DiskLruCache diskCache = openDiskCache(module);
            if (diskCache != null) {
                // Only non-null caches are stored, which matters because ConcurrentHashMap rejects
                // null values.
                diskCaches.put(module, diskCache);
            }
            return diskCache;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An IOException while opening is reported as null, which callers treat as no cache
        // available.
        return null;
    }

    /**
     * 从DiskLruCache中读取DynamicTemplateEntity对象
     *
     * @param key       缓存键
     * @param diskCache DiskLruCache实例
     * @return DynamicTemplateEntity对象或null
     * @throws IOException 读取异常
     */
    public static DynamicTemplateEntity readTemplateEntity(String key, DiskLruCache diskCache)
            throws IOException {

        // 通过key获取缓存快照
        DiskLruCache.Snapshot snapShot = diskCache.get(Md5Utils.md5(key));
        // The snapshot is looked up by the hashed key, while the entity's name keeps the caller's
        // unhashed key.
        if (snapShot != null) {
            DynamicTemplateEntity cacheEntity = new DynamicTemplateEntity();
            // 读取缓存中的md5值
            cacheEntity.md5 = snapShot.getString(DynamicDiskCache.INDEX_FIRST);
            // 读取缓存中的json数据
            cacheEntity.jsonData = snapShot.getString(DynamicDiskCache.INDEX_SECOND);
            // 保存key到对象中
            cacheEntity.name = key;
            return cacheEntity;
        }
        return null;
    }

    /**
     * 删除所有 DiskLruCache 的缓存数据
     */
    public static void closeAll() {
        // Calls delete on each registered cache, then clears the map. Modules that were never
        // opened, or were already unregistered, keep their data on disk.
        try {
            Set<Map.Entry<String, DiskLruCache>> entries = diskCaches.entrySet();
            Iterator<Map.Entry<String, DiskLruCache>> iterator = entries.iterator();
            while (iterator.hasNext()) {
                iterator.next().getValue().delete();
            }
            diskCaches.clear();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开DiskLruCache
     *
     * @param module 模块名称，用于构建缓存路径
     * @return DiskLruCache实例或null
     * @throws IOException 打开异常
     */
    private static DiskLruCache openDiskCache(String module) throws IOException {
        // Without a context no cache can be opened, so every operation on the module returns false
        // or null.
        if (DynamicFun.getContext() == null) {
            return null;
        }
        // The folder is files/<fixed folder>/<module>; for module "home" that is .../files/<fixed
        // folder>/home. A null module becomes a folder literally named "null" through string
        // concatenation.
        return DiskLruCache
                .open(
                        // 构建缓存目录路径
                        new File(
                                DynamicFun.getContext().getFilesDir().getAbsolutePath()
                                        + File.separator + "mobile2345_template_data"
                                        + File.separator
                                        + module),
                        // 应用版本号
                        appVersion,
                        // 每个缓存条目的存储数量
                        VALUE_COUNT,
                        // 每个模块的缓存容量
                        MAX_CACHE_SIZE);
    }

}
