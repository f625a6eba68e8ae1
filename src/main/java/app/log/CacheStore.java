package app.log;

import app.util.MmkvUtils;

import com.tencent.mmkv.MMKV;

/**
 * Cached values kept apart from the preferences, in their own MMKV store.
 */
public class CacheStore {
    private static final String STORE_ID = "cache_store";

    public static void put(String key, String value) {
        MMKV store = MmkvUtils.getMmkv(STORE_ID);
        if (store != null && key != null) {
            store.encode(key, value);
        }
    }
}
