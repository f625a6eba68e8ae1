package weatherserver;

import app.config.lunar.LunarCalendar;

import java.time.LocalDate;
import java.util.Calendar;

/**
 * Part of the weather server stand-in: the Chinese lunar month and day of a date (e.g. "腊月初八"),
 * by the lunar table that app.config.lunar.LunarCalendar holds.
 */
final class LunarDate {

    private LunarDate() {
    }

    static String of(LocalDate date) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        return LunarCalendar.getLunarDisplay(calendar);
    }
}
