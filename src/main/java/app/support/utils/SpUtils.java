/*
 * Wraps one SharedPreferences file behind a lazily created process-wide singleton. It offers typed
 * reads that fall back to a default, and writes that either apply asynchronously or commit
 * synchronously. getInstance builds the single instance on its first call from the context it
 * receives, and later contexts are ignored. Each keyed read or write first rejects a null or empty
 * key, then checks that preferences was opened. An instance whose constructor failed or got a null
 * context therefore returns fallbacks and silently skips writes. As in the other utilities, each
 * method marks branch indices in the cached array from getProbeFlags.
 */
package app.support.utils;

import org.jacoco.agent.rt.internal_aeaf9ab.Offline;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SpUtils {
    /**
     * volatile, so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile SpUtils instance;
    private static String prefsName;
    private static transient boolean[] probeFlags;
    /**
     * Stays null if the context was null or opening failed; every accessor checks it before use.
     */
    private SharedPreferences preferences;

    private SpUtils(String fileName, Context context) {
        boolean[] flags = getProbeFlags();
        if (context == null) {
            flags[1] = true;
            return;
        }
        try {
            flags[0] = true;
            String packageName = context.getPackageName();
            // replaceAll takes a regex, so the dot is escaped: package a.b.c yields
            // com_jcc_support_a_b_c.
            prefsName = "com_jcc_support_" + packageName.replaceAll("\\.", "_");
            flags[2] = true;
            // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
            this.preferences = context.getSharedPreferences(fileName, 0);
        } catch (Throwable th) {
            flags[4] = true;
            // Any Throwable during setup is printed and swallowed, leaving preferences null rather
            // than failing construction.
            th.printStackTrace();
            flags[5] = true;
            flags[6] = true;
            return;
        }
        flags[3] = true;
        flags[6] = true;
    }

    public static SpUtils getInstance(Context context) {
        boolean[] flags = getProbeFlags();
        // The unsynchronized read skips locking once the instance exists, and the second check
        // inside the lock stops two racing threads from both constructing.
        if (instance == null) {
            try {
                synchronized (SpUtils.class) {
                    flags[8] = true;
                    if (instance == null) {
                        flags[10] = true;
                        // Only the first call's context is used; later calls return this instance
                        // whatever context they pass.
                        instance = new SpUtils(prefsName, context);
                        flags[11] = true;
                    } else {
                        flags[9] = true;
                    }
                }
            } catch (Throwable th) {
                flags[13] = true;
                // Rethrows unchanged after marking the probe, so errors raised while locking or
                // constructing still reach the caller.
                throw th;
            }
            flags[12] = true;
        } else {
            flags[7] = true;
        }
        SpUtils result = instance;
        flags[14] = true;
        return result;
    }

    public String getString(String key) {
        boolean[] flags = getProbeFlags();
        // An empty key returns "" without touching storage; otherwise the two-argument form runs
        // with "" as the fallback.
        if (TextUtils.isEmpty(key)) {
            flags[18] = true;
            return "";
        }
        String string = getString(key, "");
        flags[19] = true;
        return string;
    }

    public String getString(String key, String defaultValue) {
        String result;
        boolean[] flags = getProbeFlags();
        if (TextUtils.isEmpty(key)) {
            flags[20] = true;
            // With an unusable key, a null or empty default becomes "", so this branch never
            // returns null. An unopened preferences object returns defaultValue as given, which
            // may be null.
            if (TextUtils.isEmpty(defaultValue)) {
                flags[21] = true;
                result = "";
            } else {
                flags[22] = true;
                result = defaultValue;
            }
            flags[23] = true;
            return result;
        } else if (this.preferences != null) {
            flags[24] = true;
            // SharedPreferences throws ClassCastException when the key holds a value of another
            // type, and nothing here catches it.
            String string = this.preferences.getString(key, defaultValue);
            flags[25] = true;
            return string;
        } else {
            flags[26] = true;
            return defaultValue;
        }
    }

    public boolean getBoolean(String key) {
        boolean[] flags = getProbeFlags();
        if (TextUtils.isEmpty(key)) {
            flags[55] = true;
            return false;
        }
        // Delegates with false as the fallback, the same value an empty key already got above.
        boolean value = getBoolean(key, false);
        flags[56] = true;
        return value;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        boolean[] flags = getProbeFlags();
        if (TextUtils.isEmpty(key)) {
            flags[57] = true;
            return defaultValue;
        } else if (this.preferences != null) {
            flags[58] = true;
            boolean value = this.preferences.getBoolean(key, defaultValue);
            flags[59] = true;
            return value;
        } else {
            flags[60] = true;
            return defaultValue;
        }
    }

    public int getInt(String key) {
        boolean[] flags = getProbeFlags();
        if (TextUtils.isEmpty(key)) {
            flags[68] = true;
            return 0;
        }
        // Delegates with 0 as the fallback, matching the empty-key result.
        int i = getInt(key, 0);
        flags[69] = true;
        return i;
    }

    public int getInt(String key, int defaultValue) {
        boolean[] flags = getProbeFlags();
        if (TextUtils.isEmpty(key)) {
            flags[70] = true;
            return defaultValue;
        } else if (this.preferences != null) {
            flags[71] = true;
            int i = this.preferences.getInt(key, defaultValue);
            flags[72] = true;
            return i;
        } else {
            flags[73] = true;
            return defaultValue;
        }
    }

    /**
     * Unlike getString and getBoolean, this form does not delegate; it repeats the checks with 0
     * as the fallback, which matches getLong(key, 0).
     */
    public long getLong(String key) {
        boolean[] flags = getProbeFlags();
        if (TextUtils.isEmpty(key)) {
            flags[102] = true;
            return 0;
        } else if (this.preferences != null) {
            flags[103] = true;
            long value = this.preferences.getLong(key, 0);
            flags[104] = true;
            return value;
        } else {
            flags[105] = true;
            return 0;
        }
    }

    public long getLong(String key, long defaultValue) {
        boolean[] flags = getProbeFlags();
        if (TextUtils.isEmpty(key)) {
            flags[106] = true;
            return defaultValue;
        } else if (this.preferences != null) {
            flags[107] = true;
            long value = this.preferences.getLong(key, defaultValue);
            flags[108] = true;
            return value;
        } else {
            flags[109] = true;
            return defaultValue;
        }
    }

    /**
     * Reports presence whatever the stored type; an empty key or unopened preferences gives false.
     */
    public boolean contains(String key) {
        boolean[] flags = getProbeFlags();
        if (TextUtils.isEmpty(key)) {
            flags[130] = true;
            return false;
        } else if (this.preferences != null) {
            flags[131] = true;
            boolean contains = this.preferences.contains(key);
            flags[132] = true;
            return contains;
        } else {
            flags[133] = true;
            return false;
        }
    }

    public void putString(String key, String value) {
        boolean[] flags = getProbeFlags();
        if (TextUtils.isEmpty(key)) {
            flags[27] = true;
            return;
        } else if (this.preferences != null) {
            flags[29] = true;
            // Each write opens its own Editor. apply updates the in-memory map at once and writes
            // the file in the background, so a later read in this process already sees the value.
            SharedPreferences.Editor edit = this.preferences.edit();
            flags[30] = true;
            edit.putString(key, value);
            flags[31] = true;
            edit.apply();
            flags[32] = true;
        } else {
            flags[28] = true;
        }
        flags[33] = true;
    }

    public void putStringSync(String key, String value) {
        boolean[] flags = getProbeFlags();
        if (TextUtils.isEmpty(key)) {
            flags[34] = true;
            return;
        } else if (this.preferences != null) {
            flags[36] = true;
            SharedPreferences.Editor edit = this.preferences.edit();
            flags[37] = true;
            edit.putString(key, value);
            flags[38] = true;
            // commit blocks until the write finishes, but its boolean success result is discarded,
            // so callers cannot detect a failed write.
            edit.commit();
            flags[39] = true;
        } else {
            flags[35] = true;
        }
        flags[40] = true;
    }

    public void putBooleanSync(String key, Boolean value) {
        boolean[] flags = getProbeFlags();
        if (TextUtils.isEmpty(key)) {
            flags[41] = true;
            return;
        } else if (this.preferences != null) {
            flags[43] = true;
            SharedPreferences.Editor edit = this.preferences.edit();
            flags[44] = true;
            // Unboxing a null value throws NullPointerException here, after the key and
            // preferences checks have passed.
            edit.putBoolean(key, value.booleanValue());
            flags[45] = true;
            edit.commit();
            flags[46] = true;
        } else {
            flags[42] = true;
        }
        flags[47] = true;
    }

    public void remove(String key) {
        boolean[] flags = getProbeFlags();
        if (TextUtils.isEmpty(key)) {
            flags[48] = true;
            return;
        } else if (this.preferences != null) {
            flags[50] = true;
            SharedPreferences.Editor edit = this.preferences.edit();
            flags[51] = true;
            // Uses apply, so the removal is visible to reads at once and reaches the file later.
            edit.remove(key);
            flags[52] = true;
            edit.apply();
            flags[53] = true;
        } else {
            flags[49] = true;
        }
        flags[54] = true;
    }

    public void clear() {
        boolean[] flags = getProbeFlags();
        if (this.preferences == null) {
            flags[124] = true;
        } else {
            flags[125] = true;
            SharedPreferences.Editor edit = this.preferences.edit();
            flags[126] = true;
            // Empties every key in this file, including ones not written through this class.
            edit.clear();
            flags[127] = true;
            edit.apply();
            flags[128] = true;
        }
        flags[129] = true;
    }

    public Map<String, ?> getAll() {
        boolean[] flags = getProbeFlags();
        if (this.preferences != null) {
            flags[15] = true;
            // Returns the map from SharedPreferences as is; null means preferences never opened,
            // so callers must handle null.
            Map<String, ?> all = this.preferences.getAll();
            flags[16] = true;
            return all;
        }
        flags[17] = true;
        return null;
    }

    public List<String> getAllKeys() {
        boolean[] flags = getProbeFlags();
        try {
            if (this.preferences == null) {
                flags[110] = true;
                flags[120] = true;
                flags[123] = true;
                return null;
            }
            flags[111] = true;
            // A missing preferences object or a null map both give null, while an opened but empty
            // file gives an empty list.
            Map<String, ?> all = this.preferences.getAll();
            if (all == null) {
                flags[112] = true;
                flags[120] = true;
                flags[123] = true;
                return null;
            }
            flags[113] = true;
            Iterator<? extends Map.Entry<String, ?>> iterator = all.entrySet().iterator();
            flags[114] = true;
            // Key order follows the map's entry iteration, not the order the keys were written.
            List<String> keys = new ArrayList<>();
            flags[115] = true;
            while (iterator.hasNext()) {
                flags[116] = true;
                Map.Entry<String, ?> next = iterator.next();
                flags[117] = true;
                keys.add(next.getKey());
                flags[118] = true;
            }
            flags[119] = true;
            return keys;
        } catch (Exception e) {
            flags[121] = true;
            // Any exception while reading or iterating is printed and reported as null.
            e.printStackTrace();
            flags[122] = true;
            flags[123] = true;
            return null;
        }
    }

    public void putInt(String key, int value) {
        boolean[] flags = getProbeFlags();
        if (TextUtils.isEmpty(key)) {
            flags[74] = true;
            return;
        } else if (this.preferences != null) {
            flags[76] = true;
            SharedPreferences.Editor edit = this.preferences.edit();
            flags[77] = true;
            edit.putInt(key, value);
            flags[78] = true;
            edit.apply();
            flags[79] = true;
        } else {
            flags[75] = true;
        }
        flags[80] = true;
    }

    public void putIntSync(String key, int value) {
        boolean[] flags = getProbeFlags();
        if (TextUtils.isEmpty(key)) {
            flags[81] = true;
            return;
        } else if (this.preferences != null) {
            flags[83] = true;
            SharedPreferences.Editor edit = this.preferences.edit();
            flags[84] = true;
            edit.putInt(key, value);
            flags[85] = true;
            // Synchronous counterpart of putInt, with the same discarded commit result as
            // putStringSync.
            edit.commit();
            flags[86] = true;
        } else {
            flags[82] = true;
        }
        flags[87] = true;
    }

    public void putFloat(String key, float value) {
        boolean[] flags = getProbeFlags();
        if (TextUtils.isEmpty(key)) {
            flags[88] = true;
            return;
        } else if (this.preferences != null) {
            flags[90] = true;
            SharedPreferences.Editor edit = this.preferences.edit();
            flags[91] = true;
            // The value is stored as a float, so getInt or getLong on this key would throw
            // ClassCastException.
            edit.putFloat(key, value);
            flags[92] = true;
            edit.apply();
            flags[93] = true;
        } else {
            flags[89] = true;
        }
        flags[94] = true;
    }

    public void putLong(String key, long value) {
        boolean[] flags = getProbeFlags();
        if (TextUtils.isEmpty(key)) {
            flags[95] = true;
            return;
        } else if (this.preferences != null) {
            flags[97] = true;
            SharedPreferences.Editor edit = this.preferences.edit();
            flags[98] = true;
            edit.putLong(key, value);
            flags[99] = true;
            edit.apply();
            flags[100] = true;
        } else {
            flags[96] = true;
        }
        flags[101] = true;
    }

    public void putBoolean(String key, Boolean value) {
        boolean[] flags = getProbeFlags();
        if (TextUtils.isEmpty(key)) {
            flags[61] = true;
            return;
        } else if (this.preferences != null) {
            flags[63] = true;
            SharedPreferences.Editor edit = this.preferences.edit();
            flags[64] = true;
            // As in putBooleanSync, a null value throws NullPointerException on unboxing.
            edit.putBoolean(key, value.booleanValue());
            flags[65] = true;
            edit.apply();
            flags[66] = true;
        } else {
            flags[62] = true;
        }
        flags[67] = true;
    }

    // Coverage probes recorded for this class.
    private static boolean[] getProbeFlags() {
        boolean[] flags = probeFlags;
        if (flags == null) {
            // 134 is one more than the highest index used here (133). Indices are grouped per
            // method rather than in source order, so a new branch marker needs an unused index and
            // possibly a larger count.
            flags = Offline.getProbes(-1223703550897496059L, "com/jcc/support/utils/SpUtils", 134);
            probeFlags = flags;
        }
        return flags;
    }
}
