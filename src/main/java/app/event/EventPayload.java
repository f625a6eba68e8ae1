/*
 * Carries an event type and its JSON data, and reports the event as valid only when the data is
 * present and the status field equals STATE_VALID.
 */
package app.event;

import org.json.JSONObject;

public class EventPayload extends AbstractEvent {
    private static final int STATE_VALID = 1;

    /**
     * 当前事件类型
     */
    public int eventType;
    /**
     * event数据
     */
    public JSONObject payload;

    /**
     * 记录当前事件状态
     */
    public int status;

    /**
     * Leaves payload null and status 0, so isValid returns false until the fields are assigned.
     */
    public EventPayload() {
    }

    /**
     * 返回event对应的json数据
     */
    public JSONObject getPayload() {
        return payload;
    }

    /**
     * 返回event对应的事件类型
     */
    @Override
    public int getEventType() {
        return eventType;
    }

    /**
     * 判断当前事件是否有效
     *
     * @return 如果当前事件有效则返回true,否则返回false
     */
    @Override
    public boolean isValid() {
        return payload != null && status == STATE_VALID;
    }

    /**
     * Marks the event as valid by status, but a null payload still makes isValid return false.
     */
    public EventPayload(int eventType, JSONObject payload) {
        this.eventType = eventType;
        this.payload = payload;
        this.status = STATE_VALID;
    }
}
