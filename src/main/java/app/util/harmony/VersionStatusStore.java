package app.util.harmony;

import android.text.TextUtils;

import app.util.KeyValueStore;

/**
 * Remembers, per update version, a flag in the default key-value store; DownloadEngine uses it so
 * an automatic background download runs once per version.
 */
public class VersionStatusStore {

    private static final String KEY_PREFIX = "upgrade_version_status_";

    private VersionStatusStore() {
    }

    public static boolean contains(String version) {
        return !TextUtils.isEmpty(version) && KeyValueStore.containsKey(KEY_PREFIX + version);
    }

    public static boolean get(String version) {
        return !TextUtils.isEmpty(version) && KeyValueStore.getBoolean(KEY_PREFIX + version, false);
    }

    public static void put(String version, boolean value) {
        if (!TextUtils.isEmpty(version)) {
            KeyValueStore.putBoolean(KEY_PREFIX + version, value);
        }
    }

    public static void remove(String version) {
        if (!TextUtils.isEmpty(version)) {
            KeyValueStore.remove(KEY_PREFIX + version);
        }
    }
}
