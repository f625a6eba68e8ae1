package com.zalbevan.common.util;

import java.util.Map;

/**
 * Typed reads from the loosely typed maps the mediation passes (bidding results and the like).
 */
public final class MapUtil {

    private MapUtil() {
    }

    /**
     * The value as an int: a number, or text that parses; 0 otherwise.
     */
    public static int optInt(Map<String, ?> map, String key) {
        Object value = map == null ? null : map.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return (int) Double.parseDouble(((String) value).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * The value as text; "" when missing.
     */
    public static String optString(Map<String, ?> map, String key) {
        Object value = map == null ? null : map.get(key);
        return value == null ? "" : String.valueOf(value);
    }
}
