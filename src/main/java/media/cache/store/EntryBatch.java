/*
 * Holds the timed resource list that AdCacheManager.cacheImages downloads; a new batch starts with
 * an empty list.
 */
package media.cache.store;

import ad.order.TimeWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告资源批量下载请求的包装类
 */
public class EntryBatch {

    /**
     * 广告资源列表（网络地址）
     */
    public List<TimeWindow> items;

    public EntryBatch() {
        items = new ArrayList<>(8);
    }
}
