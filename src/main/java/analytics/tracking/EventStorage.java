package analytics.tracking;

import app.event.EventUtils;

import com.galdetix.bigdatalog.log2345.internal.event.IEvent;
import com.galdetix.bigdatalog.log2345.util.sp.IPrefAccessor;

/**
 * 在项目存储中保存单条事件（如数据库出错时的日志），下次提交时一并上报
 */
public class EventStorage {

    private static final String KEY_LAST_EVENT = "last_event";
    private static final String KEY_LAST_EVENT_TYPE = "last_event_type";

    public static void storeEvent(IPrefAccessor prefs, IEvent event) {
        if (prefs == null || !EventUtils.isValidEvent(event)) {
            return;
        }
        prefs.putString(KEY_LAST_EVENT, EventUtils.serializeEvent(event))
                .putInt(KEY_LAST_EVENT_TYPE, event.getEventType());
    }

    public static IEvent loadLastEvent(IPrefAccessor prefs) {
        if (prefs == null) {
            return null;
        }
        String serialized = prefs.getString(KEY_LAST_EVENT, null);
        int type = prefs.getInt(KEY_LAST_EVENT_TYPE, 0);
        if (serialized == null || type <= 0) {
            return null;
        }
        return EventUtils.deserializeEvent(serialized, type);
    }

    public static void clearLastEvent(IPrefAccessor prefs) {
        if (prefs != null) {
            prefs.remove(KEY_LAST_EVENT).remove(KEY_LAST_EVENT_TYPE).apply();
        }
    }
}
