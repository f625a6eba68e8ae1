package com.melvinex.repository.db.model;

import androidx.annotation.NonNull;

/**
 * An alarm clock of the user database, table user_clock (columns in brackets). The yes/no
 * fields hold "yes" or "no". Clocks sort by time of day.
 */
public class DBUserClock implements Comparable<DBUserClock> {
    /** [_id] */
    private int id;
    /** [year] */
    private int year;
    /** [month] */
    private int month;
    /** [day] */
    private int day;
    /** [week] */
    private int week;
    /** [hour] */
    private int hour;
    /** [miniute] */
    private int minute;
    /** [clock_time] */
    private String timeMillis;
    /** [label] */
    private String label;
    /** [repeat] */
    private String repeat;
    /** [everyweek] */
    private String ringEveryWeek;
    /** [isRing] */
    private String hasRang;
    /** [ring] */
    private String ring;
    /** [afterIds] */
    private String afterIds;
    /** [isOpen] */
    private String isOpen;
    /** [five_minute_later] */
    private String hasFiveMinuteClock;
    /** [five_minute_time] */
    private String fiveMinuteTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public String getTimeMillis() {
        return timeMillis;
    }

    public void setTimeMillis(String timeMillis) {
        this.timeMillis = timeMillis;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public String getRingEveryWeek() {
        return ringEveryWeek;
    }

    public void setRingEveryWeek(String ringEveryWeek) {
        this.ringEveryWeek = ringEveryWeek;
    }

    public String getHasRang() {
        return hasRang;
    }

    public void setHasRang(String hasRang) {
        this.hasRang = hasRang;
    }

    public String getRing() {
        return ring;
    }

    public void setRing(String ring) {
        this.ring = ring;
    }

    public String getAfterIds() {
        return afterIds;
    }

    public void setAfterIds(String afterIds) {
        this.afterIds = afterIds;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public String getHasFiveMinuteClock() {
        return hasFiveMinuteClock;
    }

    public void setHasFiveMinuteClock(String hasFiveMinuteClock) {
        this.hasFiveMinuteClock = hasFiveMinuteClock;
    }

    public String getFiveMinuteTime() {
        return fiveMinuteTime;
    }

    public void setFiveMinuteTime(String fiveMinuteTime) {
        this.fiveMinuteTime = fiveMinuteTime;
    }

    @Override
    public int compareTo(@NonNull DBUserClock other) {
        int byHour = Integer.compare(hour, other.hour);
        return byHour != 0 ? byHour : Integer.compare(minute, other.minute);
    }
}
