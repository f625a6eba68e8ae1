/*
 * Records and reports which weather-assistant behaviors are active, storing each one in
 * SharedPrefsAccessor under KEY_PREFIX plus the behavior's name. User behaviors are boolean flags
 * set by recordUserBehavior and removed by clearUserBehaviors. Disaster behaviors store the last
 * time they were recorded, and they count as enabled only while TimeUtils.isRecent accepts that
 * time. getEnabledBehaviorValues merges both kinds into their numeric values.
 */
package com.zalrevio.widget.helper;

import app.prefs.SharedPrefsAccessor;
import app.util.StringUtils;
import app.util.TimeUtils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WidgetAssistantBehaviorHelper {


    /**
     * name is the preference key suffix; value is the number reported by getEnabledBehaviorValues.
     */
    public enum BehaviorType {
        VOICE_BROADCAST("voiceBroadcast", 1),
        WEATHER_MAP("weatherMap", 2),
        HOME_24_HOURLY_WEATHER("home24HourlyWeather", 3),
        HOME_15_DAILY_WEATHER("home15DailyWeather", 4),
        HOME_40_DAILY_WEATHER("home40DailyWeather", 5),
        HOME_HISTORY_YEAR_WEATHER("homeHistoryYearWeather", 6),
        EARTHQUAKE("earthquake", 7),
        TYPHOON("typhoon", 8),
        ALERT("alert", 9);

        private final String name;
        private final int value;

        BehaviorType(String name, int value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }
    }

    private static final String KEY_PREFIX = "widget_weather_assistant_behavior_key_";

    /**
     * These three types store a long timestamp, while the USER_BEHAVIORS types store booleans
     * under their own distinct keys.
     */
    private static final List<BehaviorType> DISASTER_BEHAVIORS = Arrays.asList(
            BehaviorType.EARTHQUAKE,
            BehaviorType.TYPHOON,
            BehaviorType.ALERT
    );
    private static final List<BehaviorType> USER_BEHAVIORS = Arrays.asList(
            BehaviorType.VOICE_BROADCAST,
            BehaviorType.WEATHER_MAP,
            BehaviorType.HOME_24_HOURLY_WEATHER,
            BehaviorType.HOME_15_DAILY_WEATHER,
            BehaviorType.HOME_40_DAILY_WEATHER,
            BehaviorType.HOME_HISTORY_YEAR_WEATHER
    );

    /**
     * User flags come first in list order, then recent disasters. For example, with WEATHER_MAP
     * flagged and TYPHOON recorded recently, the result is [2, 8].
     */
    public static List<Integer> getEnabledBehaviorValues() {
        List<Integer> result = new ArrayList<>();
        for (BehaviorType behavior : USER_BEHAVIORS) {
            String key = KEY_PREFIX + behavior.getName();
            boolean enabled = SharedPrefsAccessor.getInstance().getBoolean(key, false);
            if (enabled) {
                result.add(behavior.getValue());
            }
        }
        for (BehaviorType disasterType : DISASTER_BEHAVIORS) {
            // A type that was never recorded reads as 0L, and isRecent then decides whether it
            // counts.
            long timestamp = SharedPrefsAccessor.getInstance().getLong(KEY_PREFIX + disasterType.getName(), 0L);

            if (TimeUtils.isRecent(timestamp)) {
                result.add(disasterType.getValue());
            }
        }
        return result;
    }

    /**
     * Only the boolean flags are removed; disaster timestamps remain and keep expiring by time.
     */
    public static void clearUserBehaviors() {
        for (BehaviorType behavior : USER_BEHAVIORS) {
            String key = KEY_PREFIX + behavior.getName();
            SharedPrefsAccessor.getInstance().remove(key);
        }
    }

    /**
     * Accepts only the exact, case-sensitive names earthquake, typhoon and alert; anything else is
     * ignored. Each call overwrites the previous timestamp with the current time.
     */
    public static void recordDisasterTimestamp(String disasterType) {
        if (!StringUtils.hasText(disasterType)) return;

        if (TextUtils.equals(disasterType, BehaviorType.EARTHQUAKE.getName())
                || TextUtils.equals(disasterType, BehaviorType.TYPHOON.getName())
                || TextUtils.equals(disasterType, BehaviorType.ALERT.getName())) {

            String key = KEY_PREFIX + disasterType;
            SharedPrefsAccessor.getInstance().saveLong(key, System.currentTimeMillis());
        }
    }


    public static void recordUserBehavior(BehaviorType behaviorType) {
        // Rejects disaster types and null, since contains(null) is false, so only the six user
        // behaviors ever get a boolean flag.
        if (!USER_BEHAVIORS.contains(behaviorType)) return;
        if (!StringUtils.hasText(behaviorType.getName())) return;

        String key = KEY_PREFIX + behaviorType.getName();
        SharedPrefsAccessor.getInstance().saveBoolean(key, true);
    }

}
