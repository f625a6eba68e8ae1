package app.util;

import app.storage.KeyValueStore;

import java.util.HashMap;
import java.util.Map;

/**
 * Small maps kept in the key-value store.
 */
public class CacheUtils {

    public static void putStringMap(String key, HashMap<String, String> map) {
        KeyValueStore.put(key, map);
    }

    /**
     * The stored map, or an empty one.
     */
    public static HashMap<String, String> getStringMap(String key) {
        Map<String, String> map = KeyValueStore.getMap(key, String.class);
        return map == null ? new HashMap<>() : new HashMap<>(map);
    }
}
