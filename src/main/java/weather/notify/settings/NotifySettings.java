/*
 * Reads notification on/off switches from the shared preference store, each with its own default
 * when the key was never written. Two getters fold a legacy key into their switch the first time
 * they find it, then delete that key, so reading can write. migrateDailyRemindSettings runs once,
 * behind its own flag, and merges the bad-weather switches into the daily reminder switches.
 */
package weather.notify.settings;

import app.prefs.SharedPrefsAccessor;

public class NotifySettings {
    public static boolean isBadWeatherNightRemindOn() {
        return SharedPrefsAccessor.getInstance().getBoolean("bad_weather_remind_night_switch", true);
    }

    public static boolean isPushAlertOn() {
        return SharedPrefsAccessor.getInstance().getBoolean("push_alert", true);
    }

    /**
     * One-off migration: if the legacy night rainfall key is true while anti-disturb is on,
     * anti-disturb is saved as off. The legacy key is removed either way. Example: anti-disturb
     * never written (default true) and legacy key true returns false, and false is stored.
     */
    public static boolean isPushAntiDisturbOn() {
        boolean enabled = SharedPrefsAccessor.getInstance().getBoolean("push_anti_disturb", true);
        if (SharedPrefsAccessor.getInstance().contains("night_short_term_rainfall_notification")) {
            boolean bAntiDisturb = enabled;
            if (bAntiDisturb && SharedPrefsAccessor.getInstance().getBoolean("night_short_term_rainfall_notification", false)) {
                SharedPrefsAccessor.getInstance().saveBoolean("push_anti_disturb", false);
                enabled = false;
            }
            SharedPrefsAccessor.getInstance().remove("night_short_term_rainfall_notification");
        }
        return enabled;
    }

    public static boolean isAqiGetBetterNotificationOn() {
        // Unlike the other switches here, this one defaults to off when never written.
        return SharedPrefsAccessor.getInstance().getBoolean("aqi_getbetter_notification", false);
    }

    public static boolean isAqiPollutionNotificationOn() {
        return SharedPrefsAccessor.getInstance().getBoolean("aqi_pollution_notification", true);
    }

    public static boolean isFestivalNotificationOn() {
        return SharedPrefsAccessor.getInstance().getBoolean("festival_notification", true);
    }

    public static boolean isPushBigWindOn() {
        return SharedPrefsAccessor.getInstance().getBoolean("push_big_wind", true);
    }

    public static boolean isBadWeatherMorningRemindOn() {
        return SharedPrefsAccessor.getInstance().getBoolean("bad_weather_remind_morning_switch", true);
    }

    /**
     * Same pattern in the other direction: a true ultraviolet key turns an off morning switch on
     * and saves it. The legacy key is then removed, so this check runs at most once.
     */
    public static boolean isDailyRemindMorningOn() {
        boolean enabled = SharedPrefsAccessor.getInstance().getBoolean("daily_remind_morning_switch", true);
        if (SharedPrefsAccessor.getInstance().contains("ultraviolet_notification")) {
            boolean on = enabled;
            if (!on && SharedPrefsAccessor.getInstance().getBoolean("ultraviolet_notification", false)) {
                SharedPrefsAccessor.getInstance().saveBoolean("daily_remind_morning_switch", true);
                on = true;
            }
            enabled = on;
            SharedPrefsAccessor.getInstance().remove("ultraviolet_notification");
        }
        return enabled;
    }

    public static boolean isDailyRemindNightOn() {
        return SharedPrefsAccessor.getInstance().getBoolean("daily_remind_night_switch", true);
    }

    public static boolean isShortTermRainfallNotificationOn() {
        return SharedPrefsAccessor.getInstance().getBoolean("short_term_rainfall_notification", true);
    }

    /**
     * Each daily switch becomes true if it or the matching bad-weather switch is on. Example:
     * morning off and bad-weather morning on saves morning as on. Both getters default to true, so
     * an unset pair stays on. The ultraviolet migration inside isDailyRemindMorningOn is applied
     * before the merge.
     */
    public static void migrateDailyRemindSettings() {
        boolean isUpdate = SharedPrefsAccessor.getInstance().getBoolean("daily_remind_update_key", false);
        if (!isUpdate) {
            boolean morning = isDailyRemindMorningOn();
            boolean badWeatherMorning = isBadWeatherMorningRemindOn();
            SharedPrefsAccessor.getInstance().saveBoolean("daily_remind_morning_switch", morning || badWeatherMorning);

            boolean night = isDailyRemindNightOn();
            boolean badWeatherNight = isBadWeatherNightRemindOn();
            SharedPrefsAccessor.getInstance().saveBoolean("daily_remind_night_switch", night || badWeatherNight);
            SharedPrefsAccessor.getInstance().saveBoolean("daily_remind_update_key", true);
        }
    }
}
