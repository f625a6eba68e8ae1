package app.core.common.util;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * Colours from text ("#RRGGBB", "#AARRGGBB" or a colour name).
 */
public class ColorUtil {

    public static boolean isColorString(String color) {
        if (TextUtils.isEmpty(color)) {
            return false;
        }
        try {
            Color.parseColor(color);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * The colour, or defaultColor when the text is not one.
     */
    public static int parseColor(String color, int defaultColor) {
        return isColorString(color) ? Color.parseColor(color) : defaultColor;
    }

    /**
     * The colour, or transparent when the text is not one.
     */
    public static int parseColor(String color) {
        return parseColor(color, Color.TRANSPARENT);
    }

    public static int colorFromHex(String hex) {
        return parseColor(hex);
    }
}
