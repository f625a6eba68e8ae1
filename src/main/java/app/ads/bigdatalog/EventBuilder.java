/*
 * Collects string fields for one flow event through chained setters, then turns them into a JSON
 * object with fixed keys and hands the resulting EventPayload to the client. Each setter only
 * stores a value. Nothing is read until send or sendNow calls buildEvent, which also stamps the
 * client's version name, the channel and the current time. Extra key/value data reaches the event
 * either as a ready JSONObject through setExtend or as string pairs gathered by addExtra and
 * addExtras. Build failures are logged and give no event instead of an exception.
 */
package app.ads.bigdatalog;

import app.common.info.TagLogger;
import app.common.info.StringUtils;
import app.common.info.CollectionUtils;

import android.text.TextUtils;

import app.event.EventFactory;
import app.event.EventPayload;
import app.ads.bigdatalog.annotation.NoObfuscation;

import com.galdetix.bigdatalog.log2345.internal.client.ability.IClientImpl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 流水打点 builder
 */
public class EventBuilder {

    private static final String TAG = "EventBuilder";
    private String actionId;
    private int actionType;
    private String pageName;
    private String position;
    private String left;
    private String top;
    private String lastLink;
    private String presentLink;
    private String material;
    private String htmlVersion;
    private String status;
    private String adSource;
    private String taskId;
    private String column1;
    private String column2;
    private String column3;
    private String column4;
    private String column5;
    private String type;
    private String requestType;

    /**
     * When set, this object is sent as the extend value and the extras map is ignored entirely.
     */
    private JSONObject extend;
    /**
     * Created lazily by the first accepted addExtra or addExtras call, so it stays null when no
     * extras were given.
     */
    private Map<String, String> extras;

    private final IClientImpl client;

    public EventBuilder(IClientImpl client, String actionId) {
        // Delegates with an actionType of 0.
        this(client, actionId, 0);
    }

    public EventBuilder(IClientImpl client, String actionId, int actionType) {
        this.client = client;
        this.actionId = actionId;
        this.actionType = actionType;
    }

    @NoObfuscation
    private EventPayload buildEvent() {
        // Without an action id no event is built, so send and sendNow silently do nothing.
        if (TextUtils.isEmpty(actionId)) {
            return null;
        }

        try {
            // The JSON is rebuilt on every call, so sending the same builder twice yields two
            // events, each with its own timeMills.
            JSONObject params = new JSONObject();
            String versionName = client.getVersionName("unknown");

            // putOpt skips null values, so any field that was never set is left out of the JSON
            // instead of being sent as null. count is always 1.
            params.putOpt("actionID", actionId);
            params.putOpt("actionType", actionType);
            params.putOpt("count", 1);
            params.putOpt("version", versionName);
            params.putOpt("timeMills", System.currentTimeMillis());
            params.putOpt("channel", client.getChannel(""));
            params.putOpt("pageName", pageName);
            params.putOpt("position", position);
            params.putOpt("left", left);
            params.putOpt("top", top);
            params.putOpt("lastLink", lastLink);
            params.putOpt("presentLink", presentLink);
            params.putOpt("type", type);
            params.putOpt("material", material);
            params.putOpt("status", status);
            params.putOpt("requestType", requestType);
            params.putOpt("htmlVersion", htmlVersion);
            params.putOpt("adsource", adSource);
            params.putOpt("taskid", taskId);
            params.putOpt("column1", column1);
            params.putOpt("column2", column2);
            params.putOpt("column3", column3);
            params.putOpt("column4", column4);
            params.putOpt("column5", column5);

            // extend takes precedence: if both setExtend and addExtra were used, only the extend
            // object is sent. Otherwise non-empty extras are copied into a new object under the
            // same "extend" key.
            if (extend != null) {
                params.putOpt("extend", extend);
            } else if (CollectionUtils.isMapNotEmpty(extras)) {
                JSONObject extendJson = new JSONObject();
                for (Map.Entry<String, String> entry : extras.entrySet()) {
                    extendJson.putOpt(entry.getKey(), entry.getValue());
                }
                params.putOpt("extend", extendJson);
            }

            return EventFactory.createTypedEvent3(params);
        } catch (Throwable e) {
            TagLogger.getLogger(TAG).errorWithThrowable(e, "createEvent");
        }
        return null;
    }

    public EventBuilder setColumn5(String s) {
        column5 = s;
        return this;
    }

    public EventBuilder addExtra(String key, String val) {
        // A pair is dropped when the isAnyEmpty check on key and value holds. A repeated key
        // overwrites the earlier value in the map.
        if (StringUtils.isAnyEmpty(key, val)) {
            return this;
        }

        if (extras == null) {
            extras = new HashMap<>();
        }
        extras.put(key, val);
        return this;
    }

    public EventBuilder addExtras(Map<String, String> map) {
        if (CollectionUtils.isMapEmpty(map)) {
            return this;
        }

        if (extras == null) {
            extras = new HashMap<>();
        }
        // putAll copies the given entries and overwrites matching keys, so later changes to the
        // caller's map are not seen.
        extras.putAll(map);
        return this;
    }

    public EventBuilder setAdSource(String adSource) {
        this.adSource = adSource;
        return this;
    }

    /**
     * left and top are stored as given and land under keys of the same names.
     */
    public EventBuilder setOffset(String left, String top) {
        this.left = left;
        this.top = top;
        return this;
    }

    public EventBuilder setColumn2(String s) {
        column2 = s;
        return this;
    }

    public EventBuilder setColumn1(String s) {
        column1 = s;
        return this;
    }

    public EventBuilder setColumn3(String s) {
        column3 = s;
        return this;
    }

    public EventBuilder setColumn4(String s) {
        column4 = s;
        return this;
    }

    public EventBuilder setHtmlVersion(String htmlVersionVel) {
        htmlVersion = htmlVersionVel;
        return this;
    }

    public EventBuilder setLastLink(String link) {
        lastLink = link;
        return this;
    }

    public EventBuilder setPageName(String pName) {
        pageName = pName;
        return this;
    }

    public EventBuilder setMaterial(String materialIn) {
        material = materialIn;
        return this;
    }

    /**
     * Same as setMaterial.
     */
    @Deprecated
    public EventBuilder setMaterialAlias(String materialIn) {
        return setMaterial(materialIn);
    }

    public EventBuilder setPosition(String pos) {
        position = pos;
        return this;
    }

    public EventBuilder setRequestType(String requestTn) {
        requestType = requestTn;
        return this;
    }

    public EventBuilder setPresentLink(String link) {
        presentLink = link;
        return this;
    }

    /**
     * Queues the event with the client without forcing an upload. A null build result means
     * nothing is added.
     */
    public void send() {
        try {
            EventPayload event = buildEvent();
            if (event != null) {
                client.addEvent(event);
            }
        } catch (Throwable e) {
            TagLogger.getLogger(TAG).errorWithThrowable(e, "send error");
        }
    }

    public EventBuilder setType(String type) {
        this.type = type;
        return this;
    }

    public EventBuilder setExtend(JSONObject object) {
        extend = object;
        return this;
    }
    
    /**
     * Like send, then asks the client to upload right away. The upload request is skipped when no
     * event was built, and errors are logged, not thrown.
     */
    public void sendNow() {
        try {
            EventPayload event = buildEvent();
            if (event != null) {
                client.addEvent(event);
                client.sendNow();
            }
        } catch (Throwable e) {
            TagLogger.getLogger(TAG).errorWithThrowable(e, "sendNow error");
        }
    }

    public EventBuilder setStatus(String expStatus) {
        status = expStatus;
        return this;
    }

    /**
     * Sent under the lowercase key "taskid", just as adSource goes under "adsource".
     */
    public EventBuilder setTaskId(String taskid) {
        taskId = taskid;
        return this;
    }


}
