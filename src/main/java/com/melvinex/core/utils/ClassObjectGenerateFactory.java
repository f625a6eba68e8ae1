package com.melvinex.core.utils;

/**
 * Creates objects of a class named at run time (e.g. a page class chosen by configuration).
 */
public final class ClassObjectGenerateFactory {

    private static final String TAG = "ClassObjectFactory";

    public static final ClassObjectGenerateFactory INSTANCE = new ClassObjectGenerateFactory();

    private ClassObjectGenerateFactory() {
    }

    /**
     * A new instance of the named class made with its no-argument constructor, or null when the
     * class is missing, is not a baseType, or cannot be created.
     */
    public <T> T createInstance(Class<T> baseType, String className) {
        if (baseType == null || className == null || className.isEmpty()) {
            return null;
        }
        try {
            Class<?> clazz = Class.forName(className);
            if (!baseType.isAssignableFrom(clazz)) {
                Trace.error(TAG, className + " is not a " + baseType.getName());
                return null;
            }
            return baseType.cast(clazz.getDeclaredConstructor().newInstance());
        } catch (Throwable e) {
            Trace.error(TAG, "cannot create " + className + ": " + e);
            return null;
        }
    }
}
