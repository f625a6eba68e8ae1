/*
 * Builds IJsonAble beans from a JSONObject by reflection: fromJson creates the class with its
 * no-argument constructor and passes each declared field to setField, which picks a ValueParser
 * from the static PARSERS table by the field's class and stores the parsed value only if its class
 * fits the field. Boxed values, String and JSONObject pass through unchanged, while List, Map and
 * bean fields go through ListParser, MapParser and BeanParser, the last calling back into fromJson
 * for nested objects. The table is filled once in the static block and only read afterwards. Field
 * failures are logged rather than thrown, leaving that field at its default value.
 */
package app.json.mapper;

import app.common.info.TagLogger;

import app.http.annotation.FieldKey;

import com.galdetix.bigdatalog.log2345.util.json.IJsonAble;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JsonBean<====>JsonObject 工具类
 *
 */
public class JsonBeanMapper extends JsonHelper {
    private static final String TAG = "JsonBeanMapper";

    /**
     * Looked up by exact class in findParser, with one exception: any IJsonAble subtype resolves
     * to the IJsonAble entry.
     */
    private static final Map<Class, ValueParser> PARSERS = new HashMap<>();

    static {
        // One stateless instance of each parser serves every key mapped to it.
        PassthroughParser passthroughParser = new PassthroughParser();
        ListParser listParser = new ListParser();
        BeanParser beanParser = new BeanParser();
        MapParser mapParser = new MapParser();

        PARSERS.put(Boolean.class, passthroughParser);
        PARSERS.put(Integer.class, passthroughParser);
        PARSERS.put(Double.class, passthroughParser);
        PARSERS.put(Long.class, passthroughParser);
        PARSERS.put(String.class, passthroughParser);
        PARSERS.put(Float.class, passthroughParser);
        PARSERS.put(JSONObject.class, passthroughParser);

        PARSERS.put(List.class, listParser);
        PARSERS.put(IJsonAble.class, beanParser);
        PARSERS.put(Map.class, mapParser);
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Public entry used by the nested parsers to resolve element and value classes; it returns
     * null and logs an error for unsupported classes.
     */
    public static ValueParser getParser(Class cls) {
        return findParser(cls);
    }

    /**
     * 解析jsonObject为jsonBean对象
     *
     * @param clazz      jsonBean对应的class
     * @param jsonObject jsonStr生成的JSONObject
     * @param <T>        JsonBeen派生类
     * @return clazz对应的JsonBean对象
     */
    public static <T extends IJsonAble> T fromJson(JSONObject jsonObject, Class<T> clazz) {
        // Requires a no-argument constructor that can be reached from here; a failure to
        // instantiate is logged and yields null, while failures on single fields are caught inside
        // setField and do not stop the loop.
        try {
            T model = clazz.newInstance();
            // Only fields declared on clazz itself are filled; inherited fields are not visited.
            Field[] fields = clazz.getDeclaredFields();
            for (Field field : fields) {
                setField(model, field, jsonObject);
            }
            return model;
        } catch (Exception e) {
            TagLogger.getLogger(TAG).errorWithThrowable(e, "unpackFromStr error， class=%s, jsonObject=%s",
                    clazz.getName(), jsonObject);
            return null;
        }
    }

    /**
     * Static fields and the synthetic outer-instance field of an inner class, whose name starts
     * with this$, are never written.
     */
    private static boolean isSkippedField(Field field) {
        String name = field.getName();
        boolean isStatic = Modifier.isStatic(field.getModifiers());
        boolean isInnerClass = name.startsWith("this$");
        return (isStatic || isInnerClass);
    }

    /**
     * A JSON number may arrive as a different Number class than the list element class, so this
     * converts it; e.g. 5 read as Integer for a List<Long> becomes 5L, and for a List<Double>
     * becomes 5.0. Non-numbers and other element classes are returned unchanged.
     */
    private static Object toElementValue(Object value, Class cls) {
        if (!(value instanceof Number)) {
            return value;
        }
        Number number = (Number) value;
        if (cls == Long.class) {
            return number.longValue();
        }
        if (cls == Double.class) {
            return number.doubleValue();
        }
        if (cls == Integer.class) {
            return number.intValue();
        }
        if (cls == Float.class) {
            return number.floatValue();
        }
        return value;
    }

    private static ValueParser findParser(Class cls) {
        if (cls == null) {
            return null;
        }
        // Checked before the table lookup so that bean subclasses need no entries of their own.
        if (IJsonAble.class.isAssignableFrom(cls)) {
            return PARSERS.get(IJsonAble.class);
        }

        ValueParser valueParser = PARSERS.get(cls);
        if (valueParser == null) {
            TagLogger.getLogger(TAG).error("not support field class type: %s", cls.getName());
        }
        return valueParser;
    }

    private static void setField(Object obj, Field field, JSONObject jsonObject) {
        try {
            // Lets private fields be written.
            field.setAccessible(true);
            String fieldName = field.getName();
            Class fieldCls = field.getType();
            fieldCls = toWrapperClass(fieldCls);
            // The parser lookup runs before the skip check, so a static field of an unsupported
            // class still logs a "not support" error before being skipped.
            ValueParser valueParser = findParser(fieldCls);

            FieldKey key = field.getAnnotation(FieldKey.class);
            // A FieldKey annotation overrides the field name as the JSON key.
            String keyName = (key != null ? key.value() : fieldName);

            if (isSkippedField(field)) {
                return;
            }
            if (fieldCls == null || valueParser == null) {
                return;
            }
            // An absent key leaves the field at its default, with no error logged.
            if (!jsonObject.has(keyName)) {
                return;
            }

            Object valueObj = getValue(jsonObject, keyName, fieldCls);
            Class[] clses = getGenericTypes(field);
            valueObj = valueParser.parse(valueObj, fieldCls, clses);
            // The value's class must equal the field class or be a subclass of it; e.g. a String
            // value for an Integer field is logged and the field is left untouched.
            if (valueObj == null || !fieldCls.isAssignableFrom(valueObj.getClass())) {
                TagLogger.getLogger(TAG).error("field parse error, fieldName=%s, fieldCls=%s, valueCls=%s",
                        fieldName, fieldCls.getName(), (valueObj == null) ? "null" : valueObj.getClass().getName());
            } else {
                field.set(obj, valueObj);
            }
        } catch (Exception e) {
            TagLogger.getLogger(TAG).errorWithThrowable(e, "write field fail");
        }

    }

    /**
     * The private constructor means only classes nested in JsonBeanMapper can extend this. parse
     * receives the raw JSON value, the target class and the generic type arguments, which may be
     * null, and returns the converted value or null for input it cannot handle.
     */
    public abstract static class ValueParser {
        private ValueParser() {
        }

        public abstract Object parse(Object valueObj, Class fieldCls, Class[] genericTypes) throws JSONException;
    }

    public static class ListParser extends ValueParser {
        private ListParser() {
        }

        @Override
        public Object parse(Object value, Class cls, Class[] genericTypes) throws JSONException {
            // The element class comes from the field's generic argument, so a List field without
            // one yields null.
            if (genericTypes == null || genericTypes.length == 0) {
                return null;
            }
            if (!(value instanceof JSONArray)) {
                return null;
            }
            Class clazz = genericTypes[0];
            List<Object> list = new ArrayList<>();
            ValueParser parser = getParser(clazz);

            JSONArray array = (JSONArray) value;
            for (int index = 0; index < array.length(); index++) {
                // Each element gets the numeric conversion first and is then parsed with no
                // generic types; e.g. [1, 2] for a List<Long> becomes [1L, 2L].
                list.add(parser.parse(toElementValue(array.get(index), clazz), clazz, null));
            }
            return list;
        }
    }

    public static class MapParser extends ValueParser {
        private MapParser() {
        }

        @Override
        public Object parse(Object valueObj, Class cls, Class[] genericTypes) throws JSONException {
            // Needs both the key and the value type arguments and a JSONObject value.
            if (genericTypes == null || genericTypes.length < 2 || !(valueObj instanceof JSONObject)) {
                return null;
            }

            Class keyCls = genericTypes[0];
            Class valueCls = genericTypes[1];
            ValueParser parser = getParser(valueCls);
            // Only String keys are supported; any other key class, or a value class with no
            // parser, logs an error and returns null, which setField then reports as a parse
            // error.
            if (keyCls == String.class && parser != null) {
                Map<String, Object> map = new HashMap<>();

                JSONObject jsonObject = (JSONObject) valueObj;
                for (Iterator<String> iter = jsonObject.keys(); iter.hasNext(); ) {
                    String key = iter.next();
                    Object value = parser.parse(getValue(jsonObject, key, valueCls), valueCls, null);
                    map.put(key, value);
                }
                return map;
            } else {
                TagLogger.getLogger(getTag()).error("not support param class type, key=%s,value=%s", keyCls.getName(), valueCls.getName());
            }

            return null;
        }
    }

    public static class BeanParser extends ValueParser {
        private BeanParser() {
        }

        @Override
        public Object parse(Object value, Class cls, Class[] genericTypes) {
            // The value must be a JSONObject for this cast to succeed; the nested bean is built
            // under the same rules as the top-level one.
            JSONObject jsonObject = (JSONObject) value;
            return fromJson(jsonObject, cls);
        }
    }

    public static class PassthroughParser extends ValueParser {
        private PassthroughParser() {
        }

        @Override
        public Object parse(Object jsonObject, Class cls, Class[] genericTypes) {
            // No conversion happens here; setField's class check afterwards decides whether the
            // value is stored.
            return jsonObject;
        }
    }

}
