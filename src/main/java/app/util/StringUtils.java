package app.util;

/**
 * String checks used across the app. format, isEmpty, isAnyEmpty and the rest come from
 * app.common.info.StringUtils.
 */
public class StringUtils extends app.common.info.StringUtils {

    public static boolean isNotEmpty(CharSequence cs) {
        return !isEmpty(cs);
    }

    /**
     * True only when every argument is non-empty; no argument at all counts as empty.
     */
    public static boolean isNotEmpty(String... strs) {
        return !isAnyEmpty(strs);
    }

    public static boolean isAllNotEmpty(String... strs) {
        return !isAnyEmpty(strs);
    }

    public static boolean allNotEmpty(String... strs) {
        return !isAnyEmpty(strs);
    }

    public static boolean areBothNotEmpty(String first, String second) {
        return isNotEmpty(first) && isNotEmpty(second);
    }

    /**
     * Not empty and not only whitespace.
     */
    public static boolean isNotBlank(String str) {
        return str != null && str.trim().length() > 0;
    }

    public static boolean hasText(String str) {
        return isNotBlank(str);
    }

    public static String defaultIfEmpty(String str, String defaultStr) {
        return isEmpty(str) ? defaultStr : str;
    }

    public static String defaultIfBlank(String str, String defaultStr) {
        return isNotBlank(str) ? str : defaultStr;
    }

    public static String safeString(String str) {
        return str == null ? "" : str;
    }

    /**
     * A live index is shown only when its key, title and value are all present.
     */
    public static boolean isValidLiveIndex(String key, String title, String value) {
        return isAllNotEmpty(key, title, value);
    }

    /**
     * A download needs both the url (http or https) and the md5 of the file.
     */
    public static boolean isValidUrl(String url, String md5) {
        return isNotBlank(url) && isNotBlank(md5)
                && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * The first argument that is not empty; null when all are.
     */
    public static String firstNonEmpty(String... strs) {
        if (strs != null) {
            for (String str : strs) {
                if (!isEmpty(str)) {
                    return str;
                }
            }
        }
        return null;
    }

    public static String firstNotEmpty(String... strs) {
        return firstNonEmpty(strs);
    }

    public static boolean isAllEmpty(String... strs) {
        return firstNonEmpty(strs) == null;
    }

    /**
     * A colour Color.parseColor accepts ("#RRGGBB", "#AARRGGBB" or a colour name).
     */
    public static boolean isValidColor(String color) {
        if (isEmpty(color)) {
            return false;
        }
        try {
            android.graphics.Color.parseColor(color);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
