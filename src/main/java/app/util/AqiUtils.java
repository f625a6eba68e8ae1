package app.util;

import android.text.TextUtils;

import java.util.Date;

/**
 * Number parsing for the values the weather data carries as text (AQI, area ids, weather codes),
 * and the day offset of a date.
 */
public class AqiUtils {

    /**
     * The number, or 0 when the text is empty or not a number.
     */
    public static int parseInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The number, or 0 when the text is empty or not a number.
     */
    public static long parseLong(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * The AQI value; text such as "85.0" counts by its whole part; 0 when there is none.
     */
    public static int parseAqi(String aqi) {
        if (TextUtils.isEmpty(aqi)) {
            return 0;
        }
        try {
            return (int) Double.parseDouble(aqi.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int parseNetAreaId(String netAreaId) {
        return parseInt(netAreaId);
    }

    public static int parseRealNetAreaId(String netAreaId) {
        return parseInt(netAreaId);
    }

    /**
     * The weather code of a weather type ("12", or an icon name such as "a_12"): its number; 0
     * when it has none.
     */
    public static int getWeatherCodeByType(String type) {
        if (TextUtils.isEmpty(type)) {
            return 0;
        }
        StringBuilder digits = new StringBuilder();
        for (char c : type.toCharArray()) {
            if (Character.isDigit(c)) {
                digits.append(c);
            } else if (digits.length() > 0) {
                break;
            }
        }
        return parseInt(digits.toString());
    }

    /**
     * Days from today to the date ("yyyyMMdd"): 0 today, 1 tomorrow; 0 when the date cannot be
     * read.
     */
    public static int getDateOffset(String date) {
        Date day = TimeUtils.parseDate(date, "yyyyMMdd");
        if (day == null) {
            return 0;
        }
        return TimeUtils.daysBetween(System.currentTimeMillis(), day.getTime());
    }
}
