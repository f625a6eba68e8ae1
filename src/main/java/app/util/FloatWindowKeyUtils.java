package app.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * JSON conversion with Gson, for the values kept in MMKV and the parameters handed to H5 and the
 * log server.
 */
public class FloatWindowKeyUtils {
    private static final Gson GSON = new Gson();
    private static final Gson PRETTY_GSON = new GsonBuilder().setPrettyPrinting().serializeNulls().create();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static String toJsonString(Map<String, String> map) {
        return GSON.toJson(map);
    }

    public static String listToJson(List<?> list) {
        return GSON.toJson(list);
    }

    public static String toJsonList(List<?> list) {
        return GSON.toJson(list);
    }

    /**
     * All fields, nulls included, indented, for logs.
     */
    public static String toDebugString(Object object) {
        return PRETTY_GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clz) {
        return GSON.fromJson(json, clz);
    }

    public static <T> List<T> fromJsonList(String json, Class<T> clz) {
        Type type = TypeToken.getParameterized(List.class, clz).getType();
        return GSON.fromJson(json, type);
    }

    public static <T> Map<String, T> fromJsonMap(String json, Class<T> clz) {
        Type type = TypeToken.getParameterized(Map.class, String.class, clz).getType();
        return GSON.fromJson(json, type);
    }

    public static <T> Set<T> fromJsonSet(String json, Class<T> clz) {
        Type type = TypeToken.getParameterized(Set.class, clz).getType();
        return GSON.fromJson(json, type);
    }
}
