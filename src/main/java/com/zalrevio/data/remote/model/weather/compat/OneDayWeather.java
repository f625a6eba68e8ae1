package com.zalrevio.data.remote.model.weather.compat;

import android.text.TextUtils;

import com.melvinex.core.framework.DTOBaseModel;

import java.util.Calendar;

/**
 * 一天的天气预报。time 为当天零点的秒级时间戳字符串；img 为天气代码（如 "32" 晴）
 */
public class OneDayWeather extends DTOBaseModel {
    private static final String[] WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private String time;
    /**
     * 只对今天有意义：当前处于日落之后、日出之前
     */
    public boolean isNight;
    private String dayImg;
    private String nightImg;
    private String dayWea;
    private String nightWea;
    private String dayTemp;
    private String nightTemp;
    private String dayWindDirection;
    private String dayWindLevel;
    private String nightWindDirection;
    private String nightWindLevel;
    private String feelingT;
    private int aqi;

    public String getTime() {
        return time;
    }

    /**
     * 毫秒时间戳；time 不是数字时为 0
     */
    public long getTimeMill() {
        try {
            return Long.parseLong(time) * 1000;
        } catch (Exception e) {
            return 0;
        }
    }

    public String getDayImg() {
        return dayImg;
    }

    public String getNightImg() {
        return nightImg;
    }

    public String getDayWea() {
        return dayWea;
    }

    public String getNightWea() {
        return nightWea;
    }

    public String getDayTemp() {
        return dayTemp;
    }

    public String getNightTemp() {
        return nightTemp;
    }

    public String getDayWindDirection() {
        return dayWindDirection;
    }

    public String getDayWindLevel() {
        return dayWindLevel;
    }

    public String getNightWindDirection() {
        return nightWindDirection;
    }

    public String getNightWindLevel() {
        return nightWindLevel;
    }

    public String getFeelingT() {
        return feelingT;
    }

    public int getAqi() {
        return aqi;
    }

    /**
     * 温度范围，低温在前，如 "12~20"
     */
    public String getWholeTemp() {
        if (TextUtils.isEmpty(dayTemp) || TextUtils.isEmpty(nightTemp)) {
            return "";
        }
        return nightTemp + "~" + dayTemp;
    }

    /**
     * 全天天气，昼夜不同时为 "小雨转多云"
     */
    public String getWholeWea() {
        if (TextUtils.isEmpty(nightWea) || TextUtils.equals(dayWea, nightWea)) {
            return dayWea;
        }
        if (TextUtils.isEmpty(dayWea)) {
            return nightWea;
        }
        return dayWea + "转" + nightWea;
    }

    /**
     * 不截断的全天天气文字，与 getWholeWea 同源
     */
    public String getLongWholeWea() {
        return getWholeWea();
    }

    /**
     * 相对 serverTimeMill（为 0 时取本机时间）的称呼：昨天、今天、明天，其余为星期
     */
    public String getWeekChinese(long serverTimeMill) {
        long base = serverTimeMill > 0 ? serverTimeMill : System.currentTimeMillis();
        long timeMill = getTimeMill();
        if (timeMill <= 0) {
            return "";
        }
        int diff = daysBetween(base, timeMill);
        if (diff == 0) {
            return "今天";
        } else if (diff == 1) {
            return "明天";
        } else if (diff == -1) {
            return "昨天";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMill);
        return WEEK_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * to 所在日期减 from 所在日期的天数（本地时区）
     */
    static int daysBetween(long from, long to) {
        return (int) (toEpochDay(to) - toEpochDay(from));
    }

    private static long toEpochDay(long timeMill) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMill);
        long offset = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
        return Math.floorDiv(timeMill + offset, 24 * 60 * 60 * 1000L);
    }

    @Override
    public boolean isAvailable() {
        return getTimeMill() > 0;
    }
}
