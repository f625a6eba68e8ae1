/*
 * Static facade over the DiskCache singleton. init must run first to open the disk cache. After
 * that, saves, lookups and existence checks are passed on to DiskCache, with empty keys, md5s or
 * streams rejected up front and cache hits or misses logged.
 */
package app.cache.disk;

import lornenor.util.EventReporter;
import lornenor.util.Logger;
import lornenor.webkit.internal.core.WebSource;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;

public class CacheManager {

    private static final String TAG = "CacheManage";

    /**
     * A null context is only logged, so the cache stays unopened and later saves return false and
     * lookups null; an IOException from opening reaches the caller.
     */
    public static void init(Context context) throws IOException {
        if (context == null) {
            Logger.infoWithTag(TAG, "CacheManage init context is null");
            return;
        }
        DiskCache.init(context);
    }

    /**
     * Closes the underlying cache rather than deleting entries, so later saves return false and
     * lookups return null.
     */
    public static void clearCache() {
        DiskCache.getInstance().flush();
        Logger.infoWithTag(TAG,"DiskCache clear cache");
        EventReporter.reportEvent("disk_cache_clear");
    }


    public static boolean saveWebSource(String key, WebSource webSource, boolean close) {

        if (TextUtils.isEmpty(key) || webSource == null || TextUtils.isEmpty(webSource.getMd5()) || webSource.getInputStream() == null) {
            Logger.infoWithTag(TAG, "saveWebSource url or webSource may be null or empty");
            return false;
        }
        boolean ret = false;
        ret = DiskCache.getInstance().saveWebSource(key, webSource, close);

        return ret;
    }

    /**
     * The lookup is keyed by md5 alone; url appears only in the hit or miss log line.
     */
    public static WebSource getWebSource(String url, String md5) {
        if (TextUtils.isEmpty(md5)) {
            Logger.infoWithTag(TAG,"getWebSource md5 is null or empty");
            return null;
        }
        WebSource ws = DiskCache.getInstance().getWebSource(md5);
        Logger.infoWithTag(TAG,ws != null ? "缓存命中 url:" + url : "缓存未命中 url:" + url);
        return ws;
    }

    public static boolean containsWebSource(String url, String md5) {
        boolean contains = false;

        contains = DiskCache.getInstance().containsWebSource(md5);
        return contains;
    }

}
