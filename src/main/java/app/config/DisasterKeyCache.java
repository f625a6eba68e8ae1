package app.config;

import app.prefs.SharedPrefsAccessor;
import app.util.TimeUtils;

import com.zalrevio.widget.helper.WidgetAssistantBehaviorHelper;

/**
 * Clears the disaster timestamps that WidgetAssistantBehaviorHelper records (earthquake, typhoon,
 * alert) once they no longer count as recent.
 */
public class DisasterKeyCache {

    /**
     * The same prefix WidgetAssistantBehaviorHelper stores its keys under.
     */
    private static final String KEY_PREFIX = "widget_weather_assistant_behavior_key_";

    private static final WidgetAssistantBehaviorHelper.BehaviorType[] DISASTER_TYPES = {
            WidgetAssistantBehaviorHelper.BehaviorType.EARTHQUAKE,
            WidgetAssistantBehaviorHelper.BehaviorType.TYPHOON,
            WidgetAssistantBehaviorHelper.BehaviorType.ALERT
    };

    private DisasterKeyCache() {
    }

    /**
     * Removes each stored disaster timestamp older than a day (see TimeUtils.isRecent).
     */
    public static void removeExpiredKeys() {
        SharedPrefsAccessor prefs = SharedPrefsAccessor.getInstance();
        for (WidgetAssistantBehaviorHelper.BehaviorType type : DISASTER_TYPES) {
            String key = KEY_PREFIX + type.getName();
            if (!prefs.contains(key)) {
                continue;
            }
            long timestamp = prefs.getLong(key, 0L);
            if (!TimeUtils.isRecent(timestamp)) {
                prefs.remove(key);
            }
        }
    }
}
