/*
 * Null-tolerant string helpers: safe formatting, emptiness tests, a digit-only test and a
 * distinct-character count.
 */
package app.common.info;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class StringUtils {
    /**
     * Returns format unchanged when there is nothing to substitute or String.format throws, e.g.
     * "%d" given a String argument.
     */
    public static String format(String format, Object ... args) {
        if (TextUtils.isEmpty(format) || args == null || args.length <= 0) {
            return format;
        }
        try {
            return String.format(format, args);
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        return format;
    }

    /**
     * Counts distinct UTF-16 chars: "hello" gives 4.
     */
    public static int countDistinctChars(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }

        Set<Character> set = new HashSet<>();
        for (char c : str.toCharArray()) {
            set.add(c);
        }

        return set.size();
    }

    public static boolean isNumeric(String str){
        // Empty input is rejected first because "[0-9]*" alone would accept it; "0123" is true,
        // while "-1" and "1.5" are false.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    public static boolean isAnyEmpty(String... strs) {
        // A null or empty argument list counts as empty.
        if (strs == null || strs.length == 0) {
            return true;
        }
        for (String s : strs) {
            if (isEmpty(s)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }
}
