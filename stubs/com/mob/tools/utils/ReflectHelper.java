/*
 * Stand-in for the Mob SDK's ReflectHelper (com.mob.tools.utils), which no package registry
 * serves: calls a method by name on an object, looking through its class hierarchy.
 */
package com.mob.tools.utils;

import java.lang.reflect.Method;

public class ReflectHelper {

    public static Object invokeInstanceMethod(Object receiver, String methodName, Object[] args, Class<?>[] types) throws Throwable {
        Class<?> cls = receiver.getClass();
        while (cls != null) {
            try {
                Method m = cls.getDeclaredMethod(methodName, types);
                m.setAccessible(true);
                return m.invoke(receiver, args);
            } catch (NoSuchMethodException e) {
                cls = cls.getSuperclass();
            }
        }
        throw new NoSuchMethodException(methodName);
    }
}
