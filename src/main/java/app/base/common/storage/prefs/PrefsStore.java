package app.base.common.storage.prefs;

import app.util.KeyValueStore;

/**
 * The app's default key-value store (KeyValueStore) as an object.
 */
public class PrefsStore {

    private static final PrefsStore DEFAULT = new PrefsStore();

    private PrefsStore() {
    }

    public static PrefsStore getDefault() {
        return DEFAULT;
    }

    public boolean getBoolean(String key, Boolean defValue) {
        return KeyValueStore.getBoolean(key, defValue != null && defValue);
    }

    public void putBoolean(String key, boolean value) {
        KeyValueStore.putBoolean(key, value);
    }

    public String getString(String key, String defValue) {
        return KeyValueStore.getString(key, defValue);
    }

    public void putString(String key, String value) {
        KeyValueStore.putString(key, value);
    }

    public int getInt(String key, int defValue) {
        return KeyValueStore.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        KeyValueStore.putInt(key, value);
    }

    public long getLong(String key, long defValue) {
        return KeyValueStore.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        KeyValueStore.putLong(key, value);
    }

    public boolean contains(String key) {
        return KeyValueStore.containsKey(key);
    }

    public void remove(String key) {
        KeyValueStore.remove(key);
    }
}
