/*
 * Derives display facts about one day's forecast: whether it is today or in the future, its month,
 * day and weekday, a formatted date, and festival or lunar text from CityWeatherHelper's cached
 * calendar. getTimeMill feeds the date checks and Calendar fields. getTime, a seconds string, is
 * turned into milliseconds by appending "000" for formatting and the calendar lookup.
 */
package app.util;

import app.weather.helper.CityWeatherHelper;

import android.content.Context;
import android.text.TextUtils;

import com.zalrevio.data.remote.model.DTOCalendarInfo;
import com.zalrevio.data.remote.model.weather.compat.OneDayWeather;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DayWeatherUtil {
    
    /**
     * 是否是今天的天气
     */
    public static boolean isToday(OneDayWeather dayWeather) {
        return dayWeather != null
                && !TextUtils.isEmpty(dayWeather.getTime())
                && TimeUtils.isToday(dayWeather.getTimeMill());
    }

    /**
     * dayWeather must be non-null. A time of "1700000000" becomes 1700000000000 ms before the
     * pattern is applied with Locale.CHINA.
     */
    public static String formatTime(OneDayWeather dayWeather, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.CHINA);
        long time = AqiUtils.parseLong(dayWeather.getTime() + "000");
        return formatter.format(new Date(time));
    }

    /**
     * A festival name (jieri) takes priority over a solar term (jieqi). With neither, or with no
     * cached calendar entry, the result is "".
     */
    public static String getFestivalName(Context context, OneDayWeather dayWeather) {
        DTOCalendarInfo.DTOCalendar calendar = CityWeatherHelper.getCachedCalendar(context, AqiUtils.parseLong(dayWeather.getTime() + "000"));
        if (calendar == null) {
            return "";
        }
        if (!TextUtils.isEmpty(calendar.jieri)) {
            return calendar.jieri;
        } else if (!TextUtils.isEmpty(calendar.jieqi)) {
            return calendar.jieqi;
        } else {
            return "";
        }
    }

    /**
     * Calendar.MONTH is zero-based, so January gives 0 and December gives 11; a null day also
     * gives 0. All Calendar fields here use the default time zone.
     */
    public static int getMonth(OneDayWeather dayWeather) {
        if (dayWeather == null) {
            return 0;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dayWeather.getTimeMill());
        return calendar.get(Calendar.MONTH);
    }

    public static int getDayOfMonth(OneDayWeather dayWeather) {
        if (dayWeather == null) {
            return 0;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dayWeather.getTimeMill());
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Calendar numbers Sunday as 1 through Saturday as 7, so 0 appears only for a null day.
     */
    public static int getDayOfWeek(OneDayWeather dayWeather) {
        if (dayWeather == null) {
            return 0;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dayWeather.getTimeMill());
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Returns the cached nongli text for that day, or "" when the cache has no entry or the text
     * is empty.
     */
    public static String getLunarDate(Context context, OneDayWeather dayWeather) {
        DTOCalendarInfo.DTOCalendar calendar = CityWeatherHelper.getCachedCalendar(context, AqiUtils.parseLong(dayWeather.getTime() + "000"));
        if (calendar == null) {
            return "";
        }
        if (!TextUtils.isEmpty(calendar.nongli)) {
            return calendar.nongli;
        } else {
            return "";
        }
    }

    /**
     * 是否是今天的天气
     */
    public static boolean isSameDay(OneDayWeather dayWeather) {
        return dayWeather != null
                && !TextUtils.isEmpty(dayWeather.getTime())
                && TimeUtils.isSameDay(dayWeather.getTimeMill(), System.currentTimeMillis());
    }

    /**
     * 是否是未来的天气
     */
    public static boolean isFutureDay(OneDayWeather dayWeather){
        return dayWeather != null
                && !TextUtils.isEmpty(dayWeather.getTime())
                && TimeUtils.isFuture(dayWeather.getTimeMill());
    }
}
