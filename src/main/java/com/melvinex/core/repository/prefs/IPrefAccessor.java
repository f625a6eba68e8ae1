package com.melvinex.core.repository.prefs;

/**
 * Key-value preferences. A getter without a default gives false, 0 or "" for a missing key.
 */
public interface IPrefAccessor {

    void clear();

    boolean contains(String key);

    boolean getBoolean(String key, Boolean... def);

    float getFloat(String key, Float... def);

    int getInt(String key, Integer... def);

    long getLong(String key, Long... def);

    String getString(String key, String... def);

    void remove(String key);

    void saveBoolean(String key, boolean value);

    void saveFloat(String key, float value);

    void saveInt(String key, int value);

    void saveLong(String key, long value);

    void saveString(String key, String value);
}
