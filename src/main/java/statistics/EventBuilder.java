package statistics;

import androidx.annotation.NonNull;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One statistics event for StatisticsService. The fields that the statistics client takes one by
 * one (type, page name, position, ...) have their own setters; every other descriptor (action,
 * page, module, label, ...) is kept by name and sent in the extend props. Without an explicit
 * event id, the id is the descriptors that name the event, joined with "_" in the order of
 * EVENT_ID_KEYS.
 */
public class EventBuilder {
    private static final String[] EVENT_ID_KEYS = {"event", "eventName", "category", "page", "subPage", "module", "subModule", "layer", "element", "target", "action", "eventType"};

    private String eventId;
    private String filterKey;
    private String type;
    private String pageName;
    private String position;
    private String material;
    private String requestType;
    private String adSource;
    private String lastLink;
    private String presentLink;
    private String taskId;
    private String column1;
    private String column2;
    private String column3;
    private String column4;
    private String column5;

    private Map<String, String> extendProps;
    /**
     * Descriptors by name, in the order they were set.
     */
    private final Map<String, String> descriptors = new LinkedHashMap<>();

    private EventBuilder put(String key, String value) {
        if (value == null) {
            descriptors.remove(key);
        } else {
            descriptors.put(key, value);
        }
        return this;
    }

    public EventBuilder setEventId(String eventId) {
        this.eventId = eventId;
        return this;
    }

    public EventBuilder eventId(String eventId) {
        return setEventId(eventId);
    }

    public String getEventId() {
        if (eventId != null && eventId.length() > 0) {
            return eventId;
        }
        StringBuilder sb = new StringBuilder();
        for (String key : EVENT_ID_KEYS) {
            String value = descriptors.get(key);
            if (value != null && value.length() > 0) {
                if (sb.length() > 0) {
                    sb.append('_');
                }
                sb.append(value);
            }
        }
        return sb.toString();
    }

    /**
     * Key for StatisticsOnceFilter: an event with a filter key is sent once per key.
     */
    public EventBuilder setFilterKey(String filterKey) {
        this.filterKey = filterKey;
        return this;
    }

    public String getFilterKey() {
        return filterKey;
    }

    public EventBuilder setExtendProps(Map<String, String> extendProps) {
        this.extendProps = extendProps;
        return this;
    }

    /**
     * The props set through setExtendProps plus every descriptor that is not part of the event id.
     */
    public Map<String, String> getExtendProps() {
        Map<String, String> props = new LinkedHashMap<>();
        if (extendProps != null) {
            props.putAll(extendProps);
        }
        for (Map.Entry<String, String> entry : descriptors.entrySet()) {
            if (!isEventIdKey(entry.getKey())) {
                props.put(entry.getKey(), entry.getValue());
            }
        }
        return props;
    }

    private static boolean isEventIdKey(String key) {
        for (String k : EVENT_ID_KEYS) {
            if (k.equals(key)) {
                return true;
            }
        }
        return false;
    }

    public EventBuilder setType(String type) {
        this.type = type;
        return this;
    }

    public String getType() {
        return type;
    }

    public EventBuilder setPageName(String pageName) {
        this.pageName = pageName;
        return this;
    }

    public String getPageName() {
        return pageName;
    }

    public EventBuilder setPosition(String position) {
        this.position = position;
        return this;
    }

    public String getPosition() {
        return position;
    }

    public EventBuilder setMaterial(String material) {
        this.material = material;
        return this;
    }

    public String getMaterial() {
        return material;
    }

    public EventBuilder setRequestType(String requestType) {
        this.requestType = requestType;
        return this;
    }

    public String getRequestType() {
        return requestType;
    }

    public EventBuilder setAdSource(String adSource) {
        this.adSource = adSource;
        return this;
    }

    public String getAdSource() {
        return adSource;
    }

    public EventBuilder setLastLink(String lastLink) {
        this.lastLink = lastLink;
        return this;
    }

    public String getLastLink() {
        return lastLink;
    }

    public EventBuilder setPresentLink(String presentLink) {
        this.presentLink = presentLink;
        return this;
    }

    public String getPresentLink() {
        return presentLink;
    }

    public EventBuilder setTaskId(String taskId) {
        this.taskId = taskId;
        return this;
    }

    public String getTaskId() {
        return taskId;
    }

    public EventBuilder setColumn1(String column1) {
        this.column1 = column1;
        return this;
    }

    public String getColumn1() {
        return column1;
    }

    public EventBuilder setColumn2(String column2) {
        this.column2 = column2;
        return this;
    }

    public String getColumn2() {
        return column2;
    }

    public EventBuilder setColumn3(String column3) {
        this.column3 = column3;
        return this;
    }

    public String getColumn3() {
        return column3;
    }

    public EventBuilder setColumn4(String column4) {
        this.column4 = column4;
        return this;
    }

    public String getColumn4() {
        return column4;
    }

    public EventBuilder setColumn5(String column5) {
        this.column5 = column5;
        return this;
    }

    public String getColumn5() {
        return column5;
    }

    public EventBuilder setAction(String action) {
        return put("action", action);
    }

    public EventBuilder setPage(String page) {
        return put("page", page);
    }

    public EventBuilder setModule(String module) {
        return put("module", module);
    }

    public EventBuilder setSubModule(String subModule) {
        return put("subModule", subModule);
    }

    public EventBuilder setLabel(String label) {
        return put("label", label);
    }

    public EventBuilder setCategory(String category) {
        return put("category", category);
    }

    public EventBuilder setSource(String source) {
        return put("source", source);
    }

    public EventBuilder setEventType(String eventType) {
        return put("eventType", eventType);
    }

    public EventBuilder setEvent(String event) {
        return put("event", event);
    }

    public EventBuilder setEventName(String eventName) {
        return put("eventName", eventName);
    }

    public EventBuilder setTime(String time) {
        return put("time", time);
    }

    public EventBuilder setTarget(String target) {
        return put("target", target);
    }

    public EventBuilder setExtra(String extra) {
        return put("extra", extra);
    }

    public EventBuilder setValue(String value) {
        return put("value", value);
    }

    public EventBuilder setElement(String element) {
        return put("element", element);
    }

    public EventBuilder setScenario(String scenario) {
        return put("scenario", scenario);
    }

    public EventBuilder setProvince(String province) {
        return put("province", province);
    }

    public EventBuilder setSubPage(String subPage) {
        return put("subPage", subPage);
    }

    public EventBuilder setStyle(String style) {
        return put("style", style);
    }

    public EventBuilder setLayer(String layer) {
        return put("layer", layer);
    }

    public EventBuilder setName(String name) {
        return put("name", name);
    }

    public EventBuilder setStreet(String street) {
        return put("street", street);
    }

    public EventBuilder setStatus(String status) {
        return put("status", status);
    }

    public EventBuilder setState(String state) {
        return put("state", state);
    }

    public EventBuilder setStartType(String startType) {
        return put("startType", startType);
    }

    public EventBuilder setResult(String result) {
        return put("result", result);
    }

    public EventBuilder setPopType(String popType) {
        return put("popType", popType);
    }

    public EventBuilder setMode(String mode) {
        return put("mode", mode);
    }

    public EventBuilder setExtraInfo(String extraInfo) {
        return put("extraInfo", extraInfo);
    }

    public EventBuilder setEventModule(String eventModule) {
        return put("eventModule", eventModule);
    }

    public EventBuilder setDuration(String duration) {
        return put("duration", duration);
    }

    public EventBuilder setDistrict(String district) {
        return put("district", district);
    }

    public EventBuilder setContent(String content) {
        return put("content", content);
    }

    public EventBuilder setCity(String city) {
        return put("city", city);
    }

    public EventBuilder setAoiName(String aoiName) {
        return put("aoiName", aoiName);
    }

    public EventBuilder setAdId(String adId) {
        return put("adId", adId);
    }

    public EventBuilder setVoiceMode(String voiceMode) {
        return put("voiceMode", voiceMode);
    }

    public EventBuilder setSplashInterval(String splashInterval) {
        return put("splashInterval", splashInterval);
    }

    public EventBuilder setInterstitialInterval(String interstitialInterval) {
        return put("interstitialInterval", interstitialInterval);
    }

    public EventBuilder setSdkName(String sdkName) {
        return put("sdkName", sdkName);
    }

    public EventBuilder setSdk(String sdk) {
        return put("sdk", sdk);
    }

    public EventBuilder setScope(String scope) {
        return put("scope", scope);
    }

    public EventBuilder setPlatform(String platform) {
        return put("platform", platform);
    }

    public EventBuilder setItemName(String itemName) {
        return put("itemName", itemName);
    }

    public EventBuilder setItemCode(String itemCode) {
        return put("itemCode", itemCode);
    }

    public EventBuilder setItem(String item) {
        return put("item", item);
    }

    public EventBuilder setExpandMode(String expandMode) {
        return put("expandMode", expandMode);
    }

    public EventBuilder setColumn(String column) {
        return put("column", column);
    }

    public EventBuilder setSound(String sound) {
        return put("sound", sound);
    }

    public EventBuilder action(String action) {
        return setAction(action);
    }

    public EventBuilder withAction(String action) {
        return setAction(action);
    }

    public EventBuilder withModule(String module) {
        return setModule(module);
    }

    public EventBuilder withValue(String value) {
        return setValue(value);
    }

    public EventBuilder withTarget(String target) {
        return setTarget(target);
    }

    public EventBuilder withPage(String page) {
        return setPage(page);
    }

    public EventBuilder withExtra(String extra) {
        return setExtra(extra);
    }

    public EventBuilder target(String target) {
        return setTarget(target);
    }

    public EventBuilder page(String page) {
        return setPage(page);
    }

    public EventBuilder element(String element) {
        return setElement(element);
    }

    public EventBuilder value(String value) {
        return setValue(value);
    }

    public EventBuilder keyword(String keyword) {
        return put("keyword", keyword);
    }

    public EventBuilder setCode(String code) {
        return put("code", code);
    }

    public EventBuilder setFrom(String from) {
        return put("from", from);
    }

    /**
     * The event's dimension ("cd"), as used with eventId and the parameters p1..p5.
     */
    public EventBuilder cd(String dimension) {
        return put("cd", dimension);
    }

    public EventBuilder p1(String value) {
        return put("p1", value);
    }

    public EventBuilder p2(String value) {
        return put("p2", value);
    }

    public EventBuilder p3(String value) {
        return put("p3", value);
    }

    public EventBuilder p4(String value) {
        return put("p4", value);
    }

    public EventBuilder p5(String value) {
        return put("p5", value);
    }

    @NonNull
    @Override
    public String toString() {
        return "EventBuilder{eventId=" + getEventId() + ", type=" + type + ", pageName=" + pageName
                + ", position=" + position + ", filterKey=" + filterKey + ", props=" + getExtendProps()
                + ", columns=[" + column1 + ", " + column2 + ", " + column3 + ", " + column4 + ", "
                + column5 + "]}";
    }
}
