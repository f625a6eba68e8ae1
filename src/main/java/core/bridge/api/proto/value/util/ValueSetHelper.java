package core.bridge.api.proto.value.util;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.Map;

/**
 * Builds the numbered value sets passed through ad SDK bridges. Reading a missing key, or a value
 * of another type, gives 0 / false / null.
 */
public class ValueSetHelper {

    /** A value set with no values. */
    public static final ValueSet EMPTY = new MapValueSet(new SparseArray<>());

    private ValueSetHelper() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final SparseArray<Object> values = new SparseArray<>();

        private Builder() {
        }

        public Builder putBoolean(int key, boolean value) {
            values.put(key, value);
            return this;
        }

        public Builder putInt(int key, int value) {
            values.put(key, value);
            return this;
        }

        public Builder putLong(int key, long value) {
            values.put(key, value);
            return this;
        }

        public Builder putFloat(int key, float value) {
            values.put(key, value);
            return this;
        }

        public Builder putString(int key, String value) {
            values.put(key, value);
            return this;
        }

        public Builder putMap(int key, Map<?, ?> value) {
            values.put(key, value);
            return this;
        }

        public Builder putObject(int key, Object value) {
            values.put(key, value);
            return this;
        }

        public ValueSet build() {
            return new MapValueSet(values.clone());
        }
    }

    private static final class MapValueSet implements ValueSet {
        private final SparseArray<Object> values;

        MapValueSet(SparseArray<Object> values) {
            this.values = values;
        }

        @Override
        public int intValue(int key) {
            Object value = values.get(key);
            return value instanceof Number ? ((Number) value).intValue() : 0;
        }

        @Override
        public long longValue(int key) {
            Object value = values.get(key);
            return value instanceof Number ? ((Number) value).longValue() : 0L;
        }

        @Override
        public float floatValue(int key) {
            Object value = values.get(key);
            return value instanceof Number ? ((Number) value).floatValue() : 0f;
        }

        @Override
        public boolean booleanValue(int key) {
            Object value = values.get(key);
            return value instanceof Boolean && (Boolean) value;
        }

        @Override
        public <T> T objectValue(int key, Class<T> type) {
            Object value = values.get(key);
            return type != null && type.isInstance(value) ? type.cast(value) : null;
        }
    }
}
