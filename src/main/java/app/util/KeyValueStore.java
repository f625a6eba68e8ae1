package app.util;

import android.app.Application;

import com.tencent.mmkv.MMKV;

/**
 * The app's default key-value store: MMKV's default instance, initialised once with the
 * application.
 */
public class KeyValueStore {

    private KeyValueStore() {
    }

    public static void init(Application application) {
        if (application != null) {
            MMKV.initialize(application);
        }
    }

    public static MMKV defaultStore() {
        return MMKV.defaultMMKV();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return defaultStore().decodeBool(key, defValue);
    }

    public static float getFloat(String key, float defValue) {
        return defaultStore().decodeFloat(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return defaultStore().decodeInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return defaultStore().decodeLong(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return defaultStore().decodeString(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        defaultStore().encode(key, value);
    }

    public static void putFloat(String key, float value) {
        defaultStore().encode(key, value);
    }

    public static void putInt(String key, int value) {
        defaultStore().encode(key, value);
    }

    public static void putLong(String key, long value) {
        defaultStore().encode(key, value);
    }

    public static void putString(String key, String value) {
        defaultStore().encode(key, value);
    }

    public static boolean containsKey(String key) {
        return defaultStore().containsKey(key);
    }

    public static void remove(String key) {
        defaultStore().removeValueForKey(key);
    }

    public static void clearAll() {
        defaultStore().clearAll();
    }
}
