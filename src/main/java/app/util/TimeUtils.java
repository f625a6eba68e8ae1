package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date and time helpers in the device's time zone. Day comparisons are by calendar day, not by a
 * 24 hour span, except where a method says otherwise.
 */
public class TimeUtils {
    private static final long ONE_MINUTE = 60 * 1000L;
    private static final long ONE_DAY = 24 * 60 * ONE_MINUTE;
    /**
     * Day key format, as used for the selected day of the fifteen-day page ("20240131").
     */
    private static final String DATE_KEY_FORMAT = "yyyyMMdd";
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String[] WEEKDAY_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    /**
     * Daytime runs from 06:00 up to 18:00.
     */
    private static final int DAY_START_HOUR = 6;
    private static final int NIGHT_START_HOUR = 18;

    public static String formatDate(Date date, String pattern) {
        if (date == null || pattern == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * The day key of the given time, e.g. "20240131".
     */
    public static String formatDate(long millis) {
        return formatDate(new Date(millis), DATE_KEY_FORMAT);
    }

    public static String formatDate(long millis, String pattern) {
        return formatDate(new Date(millis), pattern);
    }

    /**
     * Month and day, e.g. "1月31日".
     */
    public static String formatMonthDay(long millis) {
        return formatDate(new Date(millis), "M月d日");
    }

    public static String formatDateKey(long millis) {
        return formatDate(millis);
    }

    public static String formatTime(long millis) {
        return formatDate(new Date(millis), TIME_FORMAT);
    }

    public static String formatTime(long millis, String pattern) {
        return formatDate(new Date(millis), pattern);
    }

    /**
     * Null when the text is empty or does not match the pattern.
     */
    public static Date parseDate(String text, String pattern) {
        if (text == null || text.length() == 0 || pattern == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String getTodayString() {
        return formatDate(System.currentTimeMillis());
    }

    public static String getTodayDate() {
        return formatDate(new Date(), "yyyy-MM-dd");
    }

    public static long getTimestamp() {
        return System.currentTimeMillis();
    }

    /**
     * The device time zone's offset from UTC at this moment, in milliseconds.
     */
    public static int getUtcOffset() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis());
    }

    /**
     * The start (00:00) of the day holding millis, for a zone that is utcOffset ms ahead of UTC.
     */
    public static Calendar alignToDay(long millis, int utcOffset) {
        long local = millis + utcOffset;
        long dayStart = local - Math.floorMod(local, ONE_DAY) - utcOffset;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dayStart);
        return calendar;
    }

    private static Calendar calendarOf(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    public static boolean isSameDay(Calendar first, Calendar second) {
        if (first == null || second == null) {
            return false;
        }
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isSameDay(long first, long second) {
        return isSameDay(calendarOf(first), calendarOf(second));
    }

    public static boolean isToday(long millis) {
        return isSameDay(millis, System.currentTimeMillis());
    }

    /**
     * True when the moment falls on a day after today (a later time today does not count).
     */
    public static boolean isFuture(long millis) {
        return millis > System.currentTimeMillis() && !isToday(millis);
    }

    /**
     * The text read with the pattern, in milliseconds; 0 when it cannot be read.
     */
    public static long parseTime(String text, String pattern) {
        Date date = parseDate(text, pattern);
        return date == null ? 0L : date.getTime();
    }

    public static boolean isYesterday(long millis) {
        return daysBetween(millis, System.currentTimeMillis()) == 1;
    }

    public static boolean isTomorrow(long millis) {
        return daysBetween(System.currentTimeMillis(), millis) == 1;
    }

    /**
     * Calendar days from start to end: 1 when end is the next day, negative when end is earlier.
     */
    public static int daysBetween(long start, long end) {
        Calendar from = calendarOf(start);
        Calendar to = calendarOf(end);
        truncateToDay(from);
        truncateToDay(to);
        // Rounding absorbs the hour lost or gained across a daylight saving change.
        return (int) Math.round((to.getTimeInMillis() - from.getTimeInMillis()) / (double) ONE_DAY);
    }

    private static void truncateToDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Calendar days from date to today; 0 for today.
     */
    public static int getDaysSince(Date date) {
        if (date == null) {
            return 0;
        }
        return daysBetween(date.getTime(), System.currentTimeMillis());
    }

    /**
     * Whole minutes from earlier to later.
     */
    public static int getMinutesBetween(long later, long earlier) {
        return (int) ((later - earlier) / ONE_MINUTE);
    }

    /**
     * True while less than a day has passed from start to now.
     */
    public static boolean isWithinDay(long start, long now) {
        return start > 0 && now >= start && now - start < ONE_DAY;
    }

    /**
     * True for a time within the last day.
     */
    public static boolean isRecent(long millis) {
        return isWithinDay(millis, System.currentTimeMillis());
    }

    public static String getWeekdayName(long millis) {
        return WEEKDAY_NAMES[calendarOf(millis).get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static boolean isDaytime() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour >= DAY_START_HOUR && hour < NIGHT_START_HOUR;
    }

    public static boolean isDayTime() {
        return isDaytime();
    }
}
