/*
 * Provides the type handling used when JSON values are read into or written from reflected fields.
 * getValue and putValue pick the typed JSONObject getter or put by wrapper class, toWrapperClass
 * turns a primitive field type into the wrapper key those methods expect, and getGenericTypes
 * recovers the type arguments of List or Map fields.
 */
package app.json.mapper;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {
    /**
     * Covers int, float, double, long and boolean only; short, byte and char are absent, so
     * toWrapperClass returns null for them.
     */
    private static final Map<Class, Class> primitiveToWrapper = new HashMap();

    static {
        primitiveToWrapper.put(int.class, Integer.class);
        primitiveToWrapper.put(float.class, Float.class);
        primitiveToWrapper.put(double.class, Double.class);
        primitiveToWrapper.put(long.class, Long.class);
        primitiveToWrapper.put(boolean.class, Boolean.class);
    }

    /**
     * 根据Json Object的类型取值
     * @param object json对象
     * @param key key名称
     * @param objectClass 值的类型
     * @throws JSONException
     */
    public static Object getValue(JSONObject object, String key, Class objectClass) throws JSONException {
        if (objectClass == Long.class) {
            return object.getLong(key);
        } else if (objectClass == JSONObject.class) {
            return object.getJSONObject(key);
        } else if (objectClass == Double.class) {
            return object.getDouble(key);
        } else if (objectClass == Boolean.class) {
            return object.getBoolean(key);
        } else if (objectClass == Integer.class) {
            return object.getInt(key);
        } else if (objectClass == Float.class) {
            // A requested Float is narrowed from a stored Double or Integer, so 1.5 becomes 1.5f
            // and 3 becomes 3.0f, while any other stored value, such as a Long or String, comes
            // back unchanged.
            Object value = object.get(key);
            if (value.getClass() == Double.class) {
                return new Float(((Double) value).doubleValue());
            } else if (value.getClass() == Integer.class) {
                return new Float(((Integer) value).floatValue());
            } else {
                return value;
            }
        }

        // Any other class, String included, gets the raw stored value with no conversion; a
        // missing key throws JSONException here, as in the typed getters.
        return object.get(key);
    }

    /**
     * 获取成员变量的实际类型
     * @param field filed对象
     */
    public static Class[] getGenericTypes(Field field) {
        Type type = field.getGenericType();
        if (!(type instanceof ParameterizedType)) {
            return null;
        }

        ParameterizedType pt = (ParameterizedType) type;
        Type[] types = pt.getActualTypeArguments();
        Class[] classes = new Class[types.length];

        int i = 0;
        for (Type type1 : types) {
            // Each type argument must be a plain class: List<String> gives [String] and
            // Map<String, Integer> gives [String, Integer], while a wildcard or nested
            // parameterized argument fails the cast with ClassCastException.
            classes[i++] = (Class) type1;
        }

        return classes;
    }

    /**
     * 从基本类型转为包装类型
     * @param target 转换对象
     * @return 包装类型
     */
    public static Class toWrapperClass(Class target) {
        if (target.isPrimitive())
            return primitiveToWrapper.get(target);

        return target;
    }

    /**
     * 根据类型写入json的value
     * @param object json object
     * @param key 对象的key值
     * @param target 写入值的类型
     * @param value 写入的value
     * @throws JSONException
     */
    public static void putValue(JSONObject object, String key, Class target, Object value) throws JSONException {
        // Long, Double, Boolean and Integer values are unboxed into the matching typed put, so
        // value must already be of that type or the cast throws; Float and every other class go
        // through the generic put.
        if (target == Long.class) {
            object.put(key, ((Long) value).longValue());
        } else if (target == Double.class) {
            object.put(key, ((Double) value).doubleValue());
        } else if (target == Boolean.class) {
            object.put(key, ((Boolean) value).booleanValue());
        } else if (target == Integer.class) {
            object.put(key, ((Integer) value).intValue());
        } else {
            object.put(key, value);
        }
    }
}
