package shared.weather.widget.tracking;

import app.util.KeyValueStore;

import com.melvinex.core.utils.Trace;

/**
 * Remembers when each widget last updated and whether that update succeeded, in the default
 * key-value store under "widget_tracker_" + key.
 */
public class WidgetTracker {

    private static final String TAG = "WidgetTracker";
    private static final String KEY_PREFIX = "widget_tracker_";

    private static volatile WidgetTracker instance;

    private WidgetTracker() {
    }

    public static WidgetTracker getInstance() {
        if (instance == null) {
            synchronized (WidgetTracker.class) {
                if (instance == null) {
                    instance = new WidgetTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Records an update of the widget now.
     *
     * @param key        the record's key, e.g. "Widget4x1WidgetUpdate"
     * @param widgetName the widget's type name
     * @param success    whether the update went through
     */
    public void recordUpdate(String key, String widgetName, boolean success) {
        if (key == null) {
            return;
        }
        long now = System.currentTimeMillis();
        KeyValueStore.putLong(KEY_PREFIX + key + "_time", now);
        KeyValueStore.putBoolean(KEY_PREFIX + key + "_success", success);
        Trace.info(TAG, widgetName + " update recorded, success: " + success);
    }

    /**
     * When the record was last updated; 0 when never.
     */
    public long getLastUpdateTime(String key) {
        return key == null ? 0L : KeyValueStore.getLong(KEY_PREFIX + key + "_time", 0L);
    }

    public boolean isLastUpdateSuccessful(String key) {
        return key != null && KeyValueStore.getBoolean(KEY_PREFIX + key + "_success", false);
    }
}
