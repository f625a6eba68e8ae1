package weatherserver;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;

/**
 * Part of the weather server stand-in: the 24 solar terms, from the mean tropical year and each
 * term's offset in minutes after 小寒 (counted from 1900-01-06 02:05 UTC). Dates are in China time.
 */
final class SolarTerms {
    private static final String[] NAMES = {
            "小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至",
            "小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至"};
    private static final int[] OFFSET_MINUTES = {
            0, 21208, 42467, 63836, 85337, 107014, 128867, 150921, 173149, 195551, 218072, 240693,
            263343, 285989, 308563, 331033, 353350, 375494, 397447, 419210, 440795, 462224, 483532, 504758};
    private static final double TROPICAL_YEAR_MILLIS = 31556925974.7;
    private static final long BASE_MILLIS = -2208549300000L; // 1900-01-06T02:05:00Z
    private static final ZoneId CHINA = ZoneId.of("Asia/Shanghai");

    private SolarTerms() {
    }

    /** The term that begins on this date, or null. */
    static String of(LocalDate date) {
        int index = (date.getMonthValue() - 1) * 2;
        for (int i = index; i <= index + 1; i++) {
            long millis = (long) (TROPICAL_YEAR_MILLIS * (date.getYear() - 1900) + OFFSET_MINUTES[i] * 60000L) + BASE_MILLIS;
            if (Instant.ofEpochMilli(millis).atZone(CHINA).toLocalDate().equals(date)) {
                return NAMES[i];
            }
        }
        return null;
    }
}
