/*
 * Stand-in for the Qumeng ad SDK's reflection helper (com.qumeng.advlib.common.c, the name the app
 * calls), which no package registry serves: a(target) wraps an object, a(method, args) calls the
 * method of that name whose parameters take the arguments, c() gives the call's result.
 */
package com.qumeng.advlib.common;

import java.lang.reflect.Method;

public class c {

    private final Object target;
    private Object result;

    private c(Object target) {
        this.target = target;
    }

    public static c a(Object target) {
        return new c(target);
    }

    /**
     * A failed call (no such method, or the method threw) is rethrown unchecked.
     */
    public c a(String methodName, Object[] args) {
        Object[] actual = args == null ? new Object[0] : args;
        for (Class<?> cls = target.getClass(); cls != null; cls = cls.getSuperclass()) {
            for (Method m : cls.getDeclaredMethods()) {
                if (m.getName().equals(methodName) && accepts(m.getParameterTypes(), actual)) {
                    try {
                        m.setAccessible(true);
                        result = m.invoke(target, actual);
                    } catch (Exception e) {
                        throw new IllegalStateException(methodName + " failed", e);
                    }
                    return this;
                }
            }
        }
        throw new IllegalStateException("no method " + target.getClass().getName() + "." + methodName);
    }

    public Object c() {
        return result;
    }

    private static boolean accepts(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            if (args[i] != null && !box(types[i]).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        return Character.class;
    }
}
