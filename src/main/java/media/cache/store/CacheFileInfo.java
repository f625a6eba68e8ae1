/*
 * Parses a cached file or folder name of the form key_e<end>_s<start>, as written by
 * AdCacheManager, back into its md52 key, expiry and start time, and keeps the absolute path for
 * lookups.
 */
package media.cache.store;

import com.norvabex.sspsdk.component.webview.WebViewUtils;

import java.io.File;

/**
 * 缓存文件的记录（记录下来便于快速查找可用的缓存文件）
 */
public class CacheFileInfo {

    /**
     * 文件对应广告资源地址的md5
     */
    public String key = "";

    /**
     * 文件的本地存储路径
     */
    public String path = "";

    /**
     * 缓存文件的过期时间
     */
    public long expireTime = Long.MAX_VALUE;

    /**
     * 缓存文件的开始时间
     */
    public long startTime;

    public CacheFileInfo(File file) {
        String name = file.getName();
        // 文件缓存以md5名+_e<time>_s<save_time>命名
        // 从文件名中提取时间和md5
        try {
            // 开始时间为_s后面的数字
            int indexStartTime = name.lastIndexOf("_s");
            // Example: K_e1700_s1600 gives startTime 1600, expireTime 1700 and key K. Unparsable
            // numbers fall back to 0 and Long.MAX_VALUE. A name without _e throws
            // IndexOutOfBoundsException, which is caught, so the fields set so far stay and path
            // is still filled in.
            startTime = WebViewUtils.parseLongOrDefault(name.substring(indexStartTime + 2), 0L);
            // 过期时间为_e和_s之间的数字
            int index = name.lastIndexOf("_e");
            expireTime = WebViewUtils.parseLongOrDefault(name.substring(index + 2, indexStartTime), Long.MAX_VALUE);
            // 该文件的key是_e前面的md5
            key = name.substring(0, index);
        } catch (IndexOutOfBoundsException indexE) {
            // 解析失败时保留默认值，path仍然可用
        } catch (Throwable e) {
            throw e;
        }
        path = file.getAbsolutePath();
    }
}
