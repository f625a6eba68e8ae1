package app.util;

import com.tencent.mmkv.MMKV;

/**
 * Opens named MMKV stores.
 */
public class MmkvUtils {

    /**
     * The store with the given id, or null when MMKV cannot open it (for example before
     * KeyValueStore.init has run).
     */
    public static MMKV getMmkv(String id) {
        try {
            return MMKV.mmkvWithID(id);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }
}
