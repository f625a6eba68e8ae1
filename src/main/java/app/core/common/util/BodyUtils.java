package app.core.common.util;

import android.text.TextUtils;

import app.util.FloatWindowKeyUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads and nests JSON bodies exchanged with web pages.
 */
public class BodyUtils {

    private BodyUtils() {
    }

    /**
     * The object read from the JSON text with Gson; null when the text is empty or not valid.
     */
    public static <T> T fromJson(String json, Class<T> clz) {
        if (TextUtils.isEmpty(json) || clz == null) {
            return null;
        }
        try {
            return FloatWindowKeyUtils.fromJson(json, clz);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * JSON text as a value to put into an org.json object, so that it nests as JSON instead of
     * as a quoted string: a JSONArray for "[...]", a JSONObject for "{...}", JSONObject.NULL for
     * null or empty text, and the text itself otherwise or when it cannot be read.
     */
    public static Object wrap(String json) {
        if (TextUtils.isEmpty(json)) {
            return JSONObject.NULL;
        }
        String trimmed = json.trim();
        try {
            if (trimmed.startsWith("[")) {
                return new JSONArray(trimmed);
            }
            if (trimmed.startsWith("{")) {
                return new JSONObject(trimmed);
            }
        } catch (JSONException e) {
            return json;
        }
        return json;
    }
}
