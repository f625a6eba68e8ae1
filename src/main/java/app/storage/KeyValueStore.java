package app.storage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.List;

/**
 * key-value容器，存储为是key-json object，实际存储为mmkv
 */
public class KeyValueStore {

    /**
     * Every static call delegates to this one shared MmkvStore.
     */
    private static MmkvStore store = new MmkvStore();

    private KeyValueStore() {
    }

    /**
     * 通过实体类型返回key对应对象
     *
     * @param key 存储的key
     * @return 反序列化后对象
     */
    public static <T> T get(String key, Class<T> clz) {
        // A null default means a missing key and a failed read both return null, so callers cannot
        // tell them apart.
        try {
            return store.getOrDefault(key, clz, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 通过实体类型返回key对应list对象
     *
     * @param key 存储的key
     * @return 反序列化后对象list
     */
    public static <T> List<T> getList(String key, Class<T> clz) {
        try {
            // On an exception a new empty list is returned. The map and set getters below follow
            // the same rule.
            return store.getList(key, clz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 通过实体类型返回key对应map对象
     *
     * @param key 存储的key
     * @return 反序列化后对象map
     */
    public static <T> Map<String, T> getMap(String key, Class<T> clz) {
        try {
            return store.getMap(key, clz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new HashMap<>();
    }

    /**
     * 通过实体类型返回key对应set对象
     *
     * @param key 存储的key
     * @return 反序列化后对象set
     */
    public static <T> Set<T> getSet(String key, Class<T> clz) {
        try {
            return store.getSet(key, clz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new HashSet<>();
    }


    /**
     * 删除key对应的数据
     *
     * @param key 将要删除对象对应的key
     */
    public static void remove(String key) {
        try {
            store.remove(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存兼容老版本的数据，直接保存json
     *
     * @param oldVersionKey   老版本key
     * @param oldVersionValue 老版本对应的json
     */
    public static void putLegacy(String oldVersionKey, String oldVersionValue) {
        // Unlike the other methods this has no try block, so exceptions from the store reach the
        // caller.
        store.putLegacy(oldVersionKey, oldVersionValue);
    }

    /**
     * 直接保存对象
     *
     * @param key    存储的key
     * @param object 待保存的对象
     */
    public static void put(String key, Object object) {
        if (null != store) {
            // The object is serialized to JSON inside MmkvStore.put before it is stored.
            store.put(key, object);
        }
    }
}
