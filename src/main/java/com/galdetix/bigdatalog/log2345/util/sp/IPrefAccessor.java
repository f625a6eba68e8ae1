package com.galdetix.bigdatalog.log2345.util.sp;

import com.galdetix.bigdatalog.log2345.util.json.IJsonAble;

import java.util.List;

/**
 * 键值存储的读写接口，put 系列返回自身以便连写，最后 apply 提交
 */
public interface IPrefAccessor {

    void apply();

    boolean getBoolean(String key, boolean defaultValue);

    int getInt(String key, int defaultValue);

    long getLong(String key, long defaultValue);

    String getString(String key, String defaultValue);

    List<String> getStrList(String key);

    <T extends IJsonAble> T getJsonAbleObject(String key, Class<T> clazz);

    IPrefAccessor putBoolean(String key, boolean value);

    IPrefAccessor putInt(String key, int value);

    IPrefAccessor putLong(String key, long value);

    IPrefAccessor putString(String key, String value);

    IPrefAccessor putStrList(String key, List<String> values);

    <T extends IJsonAble> IPrefAccessor putJsonAbleObject(String key, T object);

    IPrefAccessor remove(String key);
}
