/*
 * Implements IPrefAccessor by forwarding every read and write to the static KeyValueStore, which
 * the constructor initialises with the application when getInstance first builds the instance.
 * Getters take an optional default through varargs and use only its first element. When no default
 * is given they fall back to false, 0 or "". migrateFromLegacy copies an older SharedPreferences
 * file into the store once, guarded by a stored flag.
 */
package app.prefs;

import app.base.BaseApplication;
import app.log.CacheStore;
import app.util.KeyValueStore;

import android.app.Application;
import android.content.SharedPreferences;

import com.melvinex.core.repository.prefs.IPrefAccessor;

import java.io.Serializable;

public class SharedPrefsAccessor<T extends Serializable> implements IPrefAccessor {
    /**
     * Created lazily on the first getInstance call and reused by later calls.
     */
    private static SharedPrefsAccessor instance;

    private SharedPrefsAccessor() {
        // Every instance method reaches KeyValueStore only after this init has run, because
        // instances exist only through this constructor.
        KeyValueStore.init(BaseApplication.getApplication());
    }

    public static SharedPrefsAccessor getInstance() {
        if (instance == null) {
            instance = new SharedPrefsAccessor();
        }
        return instance;
    }

    public void migrateFromLegacy(Application application) {
        // The "hasMigrated" flag makes the migration run once. The flag is written last, so if the
        // import throws, the next call tries again. A null application skips the migration without
        // setting the flag.
        if (application != null && !getInstance().getBoolean("hasMigrated", Boolean.FALSE)) {
            // Mode 0 is Context.MODE_PRIVATE.
            SharedPreferences legacyPreferences = application.getSharedPreferences("networkreference", 0);
            KeyValueStore.defaultStore().importFromSharedPreferences(legacyPreferences);
            // adConfigEntity is also copied into CacheStore; if the key is absent, null is passed.
            CacheStore.put("adConfigEntity", legacyPreferences.getString("adConfigEntity", null));
            getInstance().saveBoolean("hasMigrated", true);
        }
    }

    @Override
    public void clear() {
        KeyValueStore.clearAll();
    }

    @Override
    public boolean contains(String key) {
        return KeyValueStore.containsKey(key);
    }

    @Override
    public boolean getBoolean(String key, Boolean... def) {
        // def is null only when a caller passes an explicit null array. A call such as
        // getBoolean("k") gets an empty array and so the false fallback. Defaults after the first
        // are ignored, and the other getters follow the same rule.
        if (def == null || def.length <= 0) {
            return KeyValueStore.getBoolean(key, false);
        }
        return KeyValueStore.getBoolean(key, def[0]);
    }

    @Override
    public float getFloat(String key, Float... def) {
        if (def == null || def.length <= 0) {
            return KeyValueStore.getFloat(key, 0.0f);
        }
        return KeyValueStore.getFloat(key, def[0]);
    }

    @Override
    public int getInt(String key, Integer... def) {
        if (def == null || def.length <= 0) {
            return KeyValueStore.getInt(key, 0);
        }
        return KeyValueStore.getInt(key, def[0]);
    }

    @Override
    public long getLong(String key, Long... def) {
        if (def == null || def.length <= 0) {
            return KeyValueStore.getLong(key, 0L);
        }
        return KeyValueStore.getLong(key, def[0]);
    }

    @Override
    public String getString(String key, String... def) {
        if (def == null || def.length <= 0) {
            // A missing key reads as "" rather than null, which SerialCodec.restore relies on to
            // return null.
            return KeyValueStore.getString(key, "");
        }
        return KeyValueStore.getString(key, def[0]);
    }

    @Override
    public void remove(String key) {
        KeyValueStore.remove(key);
    }

    @Override
    public void saveBoolean(String key, boolean value) {
        KeyValueStore.putBoolean(key, value);
    }

    @Override
    public void saveFloat(String key, float value) {
        KeyValueStore.putFloat(key, value);
    }

    @Override
    public void saveInt(String key, int value) {
        KeyValueStore.putInt(key, value);
    }

    @Override
    public void saveLong(String key, long value) {
        KeyValueStore.putLong(key, value);
    }

    @Override
    public void saveString(String key, String value) {
        KeyValueStore.putString(key, value);
    }
}
