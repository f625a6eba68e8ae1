/*
 * Stores objects as JSON strings in one named MMKV instance. put serializes with
 * FloatWindowKeyUtils.toJson. The get variants read the string back and deserialize it into one
 * object, a list, a map or a set, returning null or a new empty collection when the key is missing
 * or empty. putLegacy writes a raw JSON string unchanged, so those values can be read through the
 * same getters.
 */
package app.storage;

import app.util.FloatWindowKeyUtils;
import app.util.MmkvUtils;
import app.util.StringUtils;

import android.text.TextUtils;

import com.melvinex.core.utils.Trace;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MmkvStore {

    /**
     * Every instance opens this same ID through MmkvUtils, so all MmkvStore objects read and write
     * the same stored data.
     */
    private static final String MMKV_ID = "weather_mmkv_serialize";

    /**
     * Resolved once, when the object is constructed. put, putLegacy and remove check it for null
     * before using it.
     */
    private MMKV mmkv = MmkvUtils.getMmkv(MMKV_ID);

    private MMKV getMmkv() {
        return mmkv;
    }

    /**
     * 直接保存对象
     *
     * @param key    存储的key
     * @param object 待保存的对象
     */
    public void put(String key, Object object) {
        // If serialization or the write throws, the error is logged through Trace and swallowed,
        // and the key keeps its previous value.
        try {
            String value = FloatWindowKeyUtils.toJson(object);
            if (getMmkv() != null) {
                getMmkv().putString(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Trace.error("MmkvStore", "Error occurs when try to save [" + object + "] with given key: " + key);
        }
    }

    /**
     * 通过实体类型返回key对应对象
     *
     * @param key 存储的key
     * @return 反序列化后对象
     */
    public <T> T get(String key, Class<T> clz) {
        String value = getMmkv().getString(key, null);

        // A missing key (null) and an empty string both give null.
        if (StringUtils.isNotEmpty(value)) {
            return FloatWindowKeyUtils.fromJson(value, clz);
        } else {
            return null;
        }
    }

    /**
     * 通过实体类型返回key对应对象
     *
     * @param key          存储的key
     * @param defaultValue 当key对应对象为null时返回的默认值
     * @return 反序列化后对象
     */
    public <T> T getOrDefault(String key, Class<T> clz, T defaultValue) {
        // A null from get is replaced by defaultValue. If get throws, for example on JSON that
        // cannot be parsed, null is returned instead of the default.
        try {
            T objectValue = get(key, clz);
            if (objectValue != null) {
                return objectValue;
            } else {
                return defaultValue;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Trace.error("MmkvStore", "Error occurs when try to retrieve object with given key: " + key);
            return null;
        }
    }

    /**
     * 通过实体类型返回key对应list对象
     *
     * @param key 存储的key
     * @return 反序列化后对象list
     */
    public <T> List<T> getList(String key, Class<T> clz) {
        String value = getMmkv().getString(key, null);

        // A missing or empty value gives a new, mutable ArrayList, never null.
        if (StringUtils.isNotEmpty(value)) {
            return FloatWindowKeyUtils.fromJsonList(value, clz);
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * 通过实体类型返回key对应map对象
     *
     * @param key 存储的key
     * @return 反序列化后对象map
     */
    public <T> Map<String, T> getMap(String key, Class<T> clz) {
        String value = getMmkv().getString(key, null);

        if (StringUtils.isNotEmpty(value)) {
            return FloatWindowKeyUtils.fromJsonMap(value, clz);
        } else {
            return new HashMap<>();
        }
    }

    /**
     * 通过实体类型返回key对应set对象
     *
     * @param key 存储的key
     * @return 反序列化后对象set
     */
    public <T> Set<T> getSet(String key, Class<T> clz) {
        String value = getMmkv().getString(key, null);

        if (StringUtils.isNotEmpty(value)) {
            return FloatWindowKeyUtils.fromJsonSet(value, clz);
        } else {
            return new HashSet<>();
        }
    }


    /**
     * 保存兼容老版本的数据，直接保存json
     *
     * @param oldVersionKey   老版本key
     * @param oldVersionValue 老版本对应的json
     */
    public void putLegacy(String oldVersionKey, String oldVersionValue) {
        // Writes the string as-is, with no JSON conversion, so the getters deserialize it the same
        // way as a value saved by put.
        if (getMmkv() != null) {
            getMmkv().putString(oldVersionKey, oldVersionValue);
        }
    }

    /**
     * 删除key对应的数据
     *
     * @param key 将要删除对象对应的key
     */
    public void remove(String key) {
        // A null or empty key is ignored.
        if (!TextUtils.isEmpty(key) && getMmkv() != null) {
            getMmkv().remove(key);
        }
    }
}
