package app.core.common.base;

import android.os.Bundle;

import java.io.Serializable;

/**
 * Fluent builder of a Bundle, for intent extras and fragment arguments.
 */
public class BundleBuilder {
    private final Bundle bundle = new Bundle();

    public static BundleBuilder create() {
        return new BundleBuilder();
    }

    public static BundleBuilder obtain() {
        return new BundleBuilder();
    }

    public static BundleBuilder builder() {
        return new BundleBuilder();
    }

    public static BundleBuilder newBuilder() {
        return new BundleBuilder();
    }

    /**
     * A String value is stored as a string, any other value as a Serializable.
     */
    public BundleBuilder put(String key, Serializable value) {
        if (value instanceof String) {
            bundle.putString(key, (String) value);
        } else {
            bundle.putSerializable(key, value);
        }
        return this;
    }

    public BundleBuilder putString(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    public BundleBuilder putBoolean(String key, boolean value) {
        bundle.putBoolean(key, value);
        return this;
    }

    public BundleBuilder putInt(String key, int value) {
        bundle.putInt(key, value);
        return this;
    }

    public BundleBuilder putBundle(String key, Bundle value) {
        bundle.putBundle(key, value);
        return this;
    }

    public BundleBuilder putClass(String key, Class<?> value) {
        bundle.putSerializable(key, value);
        return this;
    }

    public Bundle build() {
        return bundle;
    }
}
