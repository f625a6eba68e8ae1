/*
 * Stand-in for the 2345 statistics SDK's WlbPropEvent (com.statistic2345), which no package
 * registry serves: an event with properties, built field by field and then kept by its client,
 * queued (send) or written at once (sendNow).
 */
package com.statistic2345;

import org.json.JSONObject;

import java.util.Map;

public class WlbPropEvent {

    private final WlbClient client;
    private final JSONObject event = new JSONObject();
    private final JSONObject props = new JSONObject();

    WlbPropEvent(WlbClient client, String eventId) {
        this.client = client;
        put(event, "event", eventId);
    }

    private static void put(JSONObject target, String key, Object value) {
        if (value == null) {
            return;
        }
        try {
            target.put(key, value);
        } catch (Exception ignored) {
        }
    }

    private WlbPropEvent prop(String key, Object value) {
        put(props, key, value);
        return this;
    }

    public WlbPropEvent type(String value) {
        return prop("type", value);
    }

    public WlbPropEvent pageName(String value) {
        return prop("pageName", value);
    }

    public WlbPropEvent position(String value) {
        return prop("position", value);
    }

    public WlbPropEvent material(String value) {
        return prop("material", value);
    }

    public WlbPropEvent requestType(String value) {
        return prop("requestType", value);
    }

    public WlbPropEvent adsource(String value) {
        return prop("adsource", value);
    }

    public WlbPropEvent lastLink(String value) {
        return prop("lastLink", value);
    }

    public WlbPropEvent presentLink(String value) {
        return prop("presentLink", value);
    }

    public WlbPropEvent taskid(String value) {
        return prop("taskid", value);
    }

    public WlbPropEvent column1(String value) {
        return prop("column1", value);
    }

    public WlbPropEvent column2(String value) {
        return prop("column2", value);
    }

    public WlbPropEvent column3(String value) {
        return prop("column3", value);
    }

    public WlbPropEvent column4(String value) {
        return prop("column4", value);
    }

    public WlbPropEvent column5(String value) {
        return prop("column5", value);
    }

    public WlbPropEvent addExtendProps(Map<String, String> extendProps) {
        if (extendProps != null) {
            for (Map.Entry<String, String> e : extendProps.entrySet()) {
                prop(e.getKey(), e.getValue());
            }
        }
        return this;
    }

    public void send() {
        client.keep(build(), false);
    }

    public void sendNow() {
        client.keep(build(), true);
    }

    private JSONObject build() {
        put(event, "time", System.currentTimeMillis());
        put(event, "props", props);
        return event;
    }
}
