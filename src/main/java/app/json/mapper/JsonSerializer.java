/*
 * Turns an IJsonAble object into a JSONObject by reflecting over the fields declared on its
 * runtime class. toJson hands each field to writeField, which wraps primitive types, looks up a
 * ValueSerializer for that class, reads the generic type arguments and stores the result under the
 * field name or its FieldKey value. The list, map and IJsonAble serializers call back into
 * getSerializer and toJson, so the one static serializer table serves the whole recursion. A
 * failure on one field is logged and skips only that field.
 */
package app.json.mapper;

import app.common.info.TagLogger;

import android.text.TextUtils;

import com.galdetix.bigdatalog.log2345.util.json.IJsonAble;

import app.http.annotation.FieldKey;
import app.http.annotation.FieldMarker;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json序列化工具类
 */
public class JsonSerializer extends JsonHelper {
    private final static String TAG = "JsonSerializer";
    /**
     * Keyed by exact class, so List and Map match only fields declared with those interface types;
     * a field declared as ArrayList or HashMap finds no serializer and is left out. Only IJsonAble
     * is matched by subtype, in findSerializer.
     */
    private final static Map<Class, ValueSerializer> serializerMap;

    static {
        serializerMap = new HashMap<>();

        ValueSerializer directSerializer = new DirectSerializer();
        ValueSerializer listValueSerializer = new ListSerializer();
        ValueSerializer jsonAbleSerializer = new JsonAbleSerializer();
        ValueSerializer mapSerializer = new MapSerializer();

        serializerMap.put(Boolean.class, directSerializer);
        serializerMap.put(Integer.class, directSerializer);
        serializerMap.put(Float.class, directSerializer);
        serializerMap.put(Double.class, directSerializer);
        serializerMap.put(Long.class, directSerializer);
        serializerMap.put(String.class, directSerializer);
        serializerMap.put(JSONObject.class, directSerializer);

        serializerMap.put(List.class, listValueSerializer);
        serializerMap.put(IJsonAble.class, jsonAbleSerializer);
        serializerMap.put(Map.class, mapSerializer);
    }

    public static abstract class ValueSerializer {
        /**
         * valueClass is the wrapped declared class and valueTypes its generic arguments or null; a
         * null result makes writeField omit the field.
         */
        public abstract Object serialize(Class valueClass, Object value, Class[] valueTypes) throws JSONException;
    }

    public static class DirectSerializer extends ValueSerializer {
        @Override
        public Object serialize(Class valueClass, Object value, Class[] valueTypes) {
            // Values of the classes mapped here are accepted by JSONObject.put as they are, so
            // they pass through unchanged.
            return value;
        }
    }

    public static class ListSerializer extends ValueSerializer {
        @Override
        public Object serialize(Class valueClass, Object value, Class[] valueTypes) throws JSONException {
            // Without generic arguments the element type is unknown, so a raw List field yields
            // null and is left out.
            if (valueClass == null || value == null || valueTypes == null || valueTypes.length == 0) {
                return null;
            }

            JSONArray array = new JSONArray();
            List list = (List) value;
            if (list.size() == 0) {
                return array;
            }

            // Elements are serialized with null valueTypes, so lists or maps nested inside the
            // list become null entries, and an element class with no serializer leaves the array
            // empty; a List<Integer> holding 1 and 2 gives [1,2].
            Class valClass = valueTypes[0];
            ValueSerializer valSerializer = getSerializer(valClass);
            if (valSerializer != null) {
                for (Object val : list) {
                    array.put(valSerializer.serialize(valClass, val, null));
                }
            }

            return array;
        }
    }

    public static class MapSerializer extends ValueSerializer {
        @Override
        public Object serialize(Class valueClass, Object value, Class[] valueTypes) throws JSONException {
            if (valueClass == null
                    || value == null
                    || valueTypes == null
                    || valueTypes.length < 2) {
                return null;
            }
            Map map = (Map) value;
            if (map.size() == 0) {
                // An empty map returns null, so the field is omitted rather than written as an
                // empty object.
                return null;
            }

            Class keyClass = valueTypes[0];
            Class vClass = valueTypes[1];

            ValueSerializer vSerializer = getSerializer(vClass);

            // The key class must be declared String; any other key class drops the whole map.
            if (keyClass != String.class || vSerializer == null) {
                return null;
            }

            JSONObject result = new JSONObject();
            Set<Map.Entry> sets = map.entrySet();
            for (Map.Entry entry : sets) {
                Object mapKey = entry.getKey();
                Object mapValue = entry.getValue();
                // Null values are skipped; each key goes through String.valueOf and each value is
                // written with putValue using the declared value class.
                if (mapValue == null) {
                    continue;
                }
                putValue(result, String.valueOf(mapKey), vClass, vSerializer.serialize(vClass, mapValue, null));
            }

            return result;
        }
    }

    public static class JsonAbleSerializer extends ValueSerializer {
        @Override
        public Object serialize(Class valueClass, Object value, Class[] valueTypes) {
            // Recurses into toJson for the nested object's declared fields; a null element
            // reaching here becomes an empty JSONObject.
            return toJson(((IJsonAble) value));
        }
    }


    private static void writeField(Object obj, Field field, JSONObject json) {
        try {
            // setAccessible lets private fields be read, and wrapping the type makes an int field
            // look up the Integer serializer.
            field.setAccessible(true);

            String fieldKey = field.getName();
            Class fieldClass = field.getType();
            fieldClass = toWrapperClass(fieldClass);

            Object fieldValue = field.get(obj);
            ValueSerializer fieldSerializer = findSerializer(fieldClass);
            // Null values, static fields, an inner class's enclosing-instance reference and types
            // without a serializer are all skipped.
            if (fieldValue == null
                    || isIgnoredField(field)
                    || fieldSerializer == null) {
                return;
            }

            // 如果有fieldmarker都场景，则默认当前字段不做序列化
            FieldMarker fieldMarker = field.getAnnotation(FieldMarker.class);
            if (fieldMarker != null) {
                return;
            }

            FieldKey keyAnnotation = field.getAnnotation(FieldKey.class);
            if (keyAnnotation != null) {
                // FieldKey replaces the JSON name; an empty FieldKey value makes the emptiness
                // check below skip the field.
                fieldKey = keyAnnotation.value();
            }

            Class[] realTypes = getGenericTypes(field);
            Object value = fieldSerializer.serialize(fieldClass, fieldValue, realTypes);
            if (TextUtils.isEmpty(fieldKey) || value == null) {
                return;
            }
            json.put(fieldKey, value);

            // putValue writes the same key again, unboxing Long, Double, Boolean and Integer
            // values; put replaces an existing key, so the key keeps a single value.
            putValue(json, fieldKey, fieldClass, value);
        } catch (Exception ex) {
            TagLogger.getLogger(TAG).errorWithThrowable(ex, "write field error");
        }
    }

    private static boolean isIgnoredField(Field field) {
        String name = field.getName();
        boolean isStatic = Modifier.isStatic(field.getModifiers());
        // Inner classes keep their enclosing instance in fields named this$0 and similar, which
        // would otherwise be walked as data.
        boolean inner = name.startsWith("this$");
        return isStatic || inner;
    }

    public static ValueSerializer getSerializer(Class clazz) {
        return findSerializer(clazz);
    }

    private static ValueSerializer findSerializer(Class clazz) {
        if (clazz == null) {
            return null;
        } else if (IJsonAble.class.isAssignableFrom(clazz)) {
            // Every class implementing IJsonAble shares the one JsonAbleSerializer, and this check
            // runs before the exact-class lookup.
            return serializerMap.get(IJsonAble.class);
        }
        ValueSerializer serializer = serializerMap.get(clazz);
        if (serializer == null) {
            TagLogger.getLogger(TAG).error("not support field class type: %s", clazz.getName());
        }
        return serializer;
    }

    public static <T extends IJsonAble> JSONObject toJson(T obj) {
        if (obj == null) {
            return new JSONObject();
        }

        Class clz = obj.getClass();
        // getDeclaredFields lists only the fields declared on the runtime class, so inherited
        // fields are not written.
        Field[] fields = clz.getDeclaredFields();

        JSONObject jsonObject = new JSONObject();
        if (fields == null || fields.length == 0) {
            return jsonObject;
        }

        for (Field field : fields) {
            writeField(obj, field, jsonObject);
        }
        return jsonObject;
    }
}
