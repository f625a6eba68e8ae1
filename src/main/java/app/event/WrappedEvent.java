/*
 * Event of type 101 that stores another event's type code and JSON form under a name. It rebuilds
 * the inner event on demand through EventUtils' type table, and returns null when the stored type
 * has no class there.
 */
package app.event;

import android.text.TextUtils;

import app.common.info.StringUtils;

import com.galdetix.bigdatalog.log2345.internal.event.IEvent;

public class WrappedEvent extends AbstractEvent {
    public String name;
    /**
     * 被包装事件的类型
     */
    public int eventType;
    /**
     * 被包装事件序列化后的数据
     */
    public String payload;

    public static WrappedEvent create(String name, IEvent event) {
        do {
            if (StringUtils.isAnyEmpty(name) ||  !EventUtils.isValidEvent(event)) {
                break;
            }

            WrappedEvent wrappedEvent = new WrappedEvent();
            wrappedEvent.name = name;
            wrappedEvent.eventType = event.getEventType();
            // The event was already checked valid, so serializeEvent returns its JSON here rather
            // than null.
            wrappedEvent.payload = EventUtils.serializeEvent(event);
            return wrappedEvent;
        } while(false);
        return null;
    }

    public String getName() {
        return name;
    }

    /**
     * 获取事件
     */
    public AbstractEvent getEvent() {
        do {
            if (TextUtils.isEmpty(payload) || eventType <= 0) {
                break;
            }

            return EventUtils.deserializeEvent(payload, eventType);
        } while (false);
        return null;
    }

    /**
     * 事件包装器
     */
    @Override
    public int getEventType() {
        return 101;
    }

    @Override
    public boolean isValid() {
        // eventType must be positive, matching the check in getEvent; a type absent from the table
        // still passes here.
        return !StringUtils.isAnyEmpty(name, payload) && eventType > 0;
    }
}
