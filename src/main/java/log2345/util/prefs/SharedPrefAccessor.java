/*
 * Reads and writes typed values, string lists and JSON-able objects in one private
 * SharedPreferences file. Getters fall back to the default value, an empty list or null when the
 * key is empty. Putters ignore an empty key and return this for chaining. Every put applies at
 * once, so apply is only needed after remove.
 */
package log2345.util.prefs;

import app.common.info.CollectionUtils;
import app.json.mapper.JsonBeanUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.galdetix.bigdatalog.log2345.util.json.IJsonAble;
import com.galdetix.bigdatalog.log2345.util.sp.IPrefAccessor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SharedPrefAccessor implements IPrefAccessor {

    private final SharedPreferences prefs;
    /**
     * Used by every put except putStrList, and by remove; staged changes persist whenever a later
     * apply on it runs.
     */
    private final SharedPreferences.Editor editor;

    public SharedPrefAccessor(Context context, String prefPrefix) {
        // MODE_PRIVATE keeps the file readable only by this app.
        prefs = context.getSharedPreferences(prefPrefix, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    @Override
    public void apply() {
        editor.apply();
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        return prefs.getBoolean(key, defaultValue);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        return prefs.getInt(key, defaultValue);
    }

    @Override
    public <T extends IJsonAble> T getJsonAbleObject(String key, Class<T> clazz) {
        if (TextUtils.isEmpty(key) || clazz == null) {
            return null;
        }
        // A missing key passes null on to the parser.
        String json = prefs.getString(key, null);
        return JsonBeanUtils.fromJsonString(json, clazz);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        return prefs.getLong(key, defaultValue);
    }

    @Override
    public List<String> getStrList(String key) {
        List<String> strList = new ArrayList<>();
        if (TextUtils.isEmpty(key)) {
            return strList;
        }
        String json = prefs.getString(key, "");
        if (TextUtils.isEmpty(json)) {
            return strList;
        }
        try {
            JSONArray items = new JSONArray(json);
            for (int i = 0; i < items.length(); i++) {
                strList.add(items.getString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strList;
    }

    @Override
    public String getString(String key, String defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        return prefs.getString(key, defaultValue);
    }

    @Override
    public IPrefAccessor putBoolean(String key, boolean value) {
        if (!TextUtils.isEmpty(key)) {
            editor.putBoolean(key, value).apply();
        }
        return this;
    }

    @Override
    public IPrefAccessor putInt(String key, int value) {
        if (!TextUtils.isEmpty(key)) {
            editor.putInt(key, value).apply();
        }
        return this;
    }

    @Override
    public <T extends IJsonAble> IPrefAccessor putJsonAbleObject(String key, T object) {
        if (!TextUtils.isEmpty(key) && object != null) {
            // An object whose JSON text is empty is not stored, which leaves any earlier value in
            // place.
            String jsonString = JsonBeanUtils.toJsonObject(object).toString();
            if (!TextUtils.isEmpty(jsonString)) {
                editor.putString(key, jsonString).apply();
            }
        }
        return this;
    }

    @Override
    public IPrefAccessor putLong(String key, long value) {
        if (!TextUtils.isEmpty(key)) {
            editor.putLong(key, value).apply();
        }
        return this;
    }

    @Override
    public IPrefAccessor putStrList(String key, List<String> values) {
        // A null or empty list writes nothing, so the previously stored list stays as it was.
        if (!TextUtils.isEmpty(key) && !CollectionUtils.isListEmpty(values)) {
            JSONArray jsonArray = new JSONArray();
            for (String item : values) {
                jsonArray.put(item);
            }
            prefs.edit().putString(key, jsonArray.toString()).apply();
        }
        return this;
    }

    @Override
    public IPrefAccessor putString(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            editor.putString(key, value).apply();
        }
        return this;
    }

    @Override
    public IPrefAccessor remove(String key) {
        if (!TextUtils.isEmpty(key)) {
            // Only stages the removal on the shared editor; it persists at the next apply() or at
            // any put on this accessor other than putStrList.
            editor.remove(key);
        }
        return this;
    }
}
