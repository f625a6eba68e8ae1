package app.reflect;

import java.lang.reflect.Field;

/**
 * 通过反射读写对象的字段（含父类中声明的私有字段）
 */
public class ReflectFieldUtils {

    private static Field findField(Class<?> clazz, String name) throws NoSuchFieldException {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(clazz.getName() + "." + name);
    }

    public static Object getFieldValue(Object target, String name) throws Exception {
        Field field = findField(target.getClass(), name);
        field.setAccessible(true);
        return field.get(target);
    }

    public static void setFieldValue(Object target, String name, Object value) throws Exception {
        Field field = findField(target.getClass(), name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /**
     * @param forceAccess 是否读取非 public 字段
     */
    public static Object readField(Object target, String name, boolean forceAccess) throws Exception {
        Field field = findField(target.getClass(), name);
        if (forceAccess) {
            field.setAccessible(true);
        }
        return field.get(target);
    }
}
