package app.config.lunar;

import android.icu.util.Calendar;
import android.icu.util.ChineseCalendar;
import android.icu.util.TimeZone;

import java.util.HashMap;
import java.util.Map;

/**
 * Lunar year data for LunarCalendar, lunar years 1900-2100, worked out once from the Chinese
 * calendar of android.icu. Each entry: bit (0x10000 >> m) set when month m (1-12) has 30 days; the
 * low 4 bits hold the leap month (0 for none), or 0xf in the year after a 30-day leap month.
 */
public class LunarDataTable {
    private static final int FIRST_YEAR = 1900;
    private static final int LAST_YEAR = 2100;
    // ICU's extended Chinese year of Gregorian-numbered lunar year 0
    private static final int EXTENDED_YEAR_OFFSET = 2637;

    private static int[] yearData;

    /**
     * Solar term days by "y" + year (24 entries a year); LunarCalendar falls back to its mean-term
     * estimate for a year not held here.
     */
    private static final Map<String, int[]> cache = new HashMap<>();

    public static synchronized int[] getYearData() {
        if (yearData == null) {
            yearData = buildYearData();
        }
        return yearData;
    }

    public static Map<String, int[]> getCache() {
        return cache;
    }

    private static int[] buildYearData() {
        int count = LAST_YEAR - FIRST_YEAR + 1;
        int[] data = new int[count];
        int[] leapMonthDays = new int[count];
        ChineseCalendar cal = new ChineseCalendar(TimeZone.getTimeZone("Asia/Shanghai"));
        for (int i = 0; i < count; i++) {
            int extendedYear = FIRST_YEAR + i + EXTENDED_YEAR_OFFSET;
            cal.clear();
            cal.set(Calendar.EXTENDED_YEAR, extendedYear);
            cal.set(Calendar.MONTH, 0);
            cal.set(Calendar.IS_LEAP_MONTH, 0);
            cal.set(Calendar.DAY_OF_MONTH, 1);
            int entry = 0;
            // Walks the year month by month: each step adds the month's length in days
            while (cal.get(Calendar.EXTENDED_YEAR) == extendedYear) {
                int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
                int month = cal.get(Calendar.MONTH) + 1;
                if (cal.get(Calendar.IS_LEAP_MONTH) == 1) {
                    entry |= month;
                    leapMonthDays[i] = days;
                } else if (days == 30) {
                    entry |= 0x10000 >> month;
                }
                cal.add(Calendar.DAY_OF_MONTH, days);
            }
            data[i] = entry;
        }
        for (int i = 1; i < count; i++) {
            if (leapMonthDays[i - 1] == 30 && (data[i] & 0xf) == 0) {
                data[i] |= 0xf;
            }
        }
        return data;
    }
}
