/*
 * Accumulates performance metrics in one JSONObject created by the constructor, with each setter
 * writing its key into it at once. That object becomes an EventPayload only when send or sendNow
 * runs. Unlike the flow-event builder, nothing is added automatically: there is no timestamp,
 * version or channel, so timeMills appears only if setTimeMills is called. The type key comes from
 * the Log2345PerformanceType passed in and is absent when that type is null. Errors while writing,
 * building or queuing are caught and never reach the caller.
 */
package app.ads.bigdatalog;

import app.common.info.TagLogger;

import android.text.TextUtils;

import app.event.EventFactory;
import app.event.EventPayload;
import app.ads.bigdatalog.annotation.NoObfuscation;

import com.galdetix.bigdatalog.log2345.internal.client.ability.IClientImpl;
import com.galdetix.bigdatalog.log2345.internal.model.Log2345PerformanceType;
import com.galdetix.bigdatalog.log2345.util.json.IJsonAble;

import org.json.JSONObject;

/**
 * 性能打点 builder
 */
public class PerformanceEventBuilder implements IJsonAble {

    private static final String TAG = "Log2345PerformanceEvent";

    /**
     * These constants are the JSON field names the setters write, so changing one changes the name
     * that is sent.
     */
    private static final String KEY_CATON_TIME = "catonTime";
    private static final String KEY_COUNT = "count";
    private static final String KEY_EXCEPTION_TYPE = "exceptionType";
    private static final String KEY_FEATURES = "features";
    private static final String KEY_HTTP_ERROR = "httpError";
    private static final String KEY_KEY_STACK = "keyStack";
    private static final String KEY_LAUNCH = "launch";
    private static final String KEY_LAUNCH_TIME = "launchTime";
    private static final String KEY_MAX_LEAKED_BYTES = "maxLeakedBytes";
    private static final String KEY_NETWORK_ERROR = "networkError";
    private static final String KEY_NETWORK_RESPONSE_TIME = "networkResponseTime";
    private static final String KEY_PAGE_LOADING = "pageLoading";
    private static final String KEY_PROBLEM_CHARACTERISTICS = "problemCharacteristics";
    private static final String KEY_PROBLEM_SCENARIOS = "problemScenarios";
    private static final String KEY_PROBLEM_STATUS = "problemStatus";
    private static final String KEY_SLOW_REQUEST = "slowRequest";
    private static final String KEY_THROUGHPUT = "throughput";
    private static final String KEY_TIME_MILLS = "timeMills";
    private static final String KEY_TRANSMISSION_SPEED = "transmissionSpeed";
    private static final String KEY_TYPE = "type";
    private static final String KEY_URL = "url";
    private static final String KEY_VISITS = "visits";

    private final IClientImpl client;

    /**
     * Shared by all setters and by buildEvent. Values persist across sends, so one builder sent
     * twice repeats the same fields.
     */
    private JSONObject params;

    public PerformanceEventBuilder(IClientImpl client, Log2345PerformanceType type) {
        this.client = client;
        params = new JSONObject();

        // With a null type the event is still built and sent, just without a type field.
        if (type == null) {
            return;
        }
        put(KEY_TYPE, type.getType());
    }

    @NoObfuscation
    private EventPayload buildEvent() {
        try {
            // A failure in the factory is logged and yields null, which send and sendNow treat as
            // nothing to send.
            return EventFactory.createTypedEvent11(params);
        } catch (Throwable e) {
            TagLogger.getLogger(TAG).errorWithThrowable(e, "createEvent error");
        }
        return null;
    }

    /**
     * Static shorthand for the constructor with the same arguments.
     */
    public static PerformanceEventBuilder create(IClientImpl client, Log2345PerformanceType type){
        return new PerformanceEventBuilder(client, type);
    }

    private void put(String key, Object value) {
        // An empty key or a missing params object makes the call a no-op.
        if (TextUtils.isEmpty(key) || params == null) {
            return;
        }

        try {
            // putOpt ignores null values, so passing null to a setter leaves any earlier value for
            // that key in place instead of clearing it. A non-null value replaces it. Example:
            // setUrl("a") then setUrl(null) still sends url "a".
            params.putOpt(key, value);
        } catch (Throwable e) {
            // Errors are printed as a stack trace instead of going through TagLogger, and the
            // calling setter still returns this normally.
            e.printStackTrace();
        }

    }

    public PerformanceEventBuilder setFeatures(String features) {
        put(KEY_FEATURES, features);
        return this;
    }

    /**
     * Queues the built event with the client without forcing an upload.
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

    /**
     * The long setters store numbers and the others store strings, so each field's JSON type
     * follows its setter's parameter type.
     */
    public PerformanceEventBuilder setCatonTime(long value){
        put(KEY_CATON_TIME, value);
        return this;
    }

    /**
     * Queues the event and then asks the client to upload immediately. Both steps are skipped when
     * buildEvent returned null.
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

    /**
     * count is absent unless this is called, unlike the flow builder, which always sends 1.
     */
    public PerformanceEventBuilder setCount(int count){
        put(KEY_COUNT, count);
        return this;
    }

    public PerformanceEventBuilder setExceptionType(String value){
        put(KEY_EXCEPTION_TYPE, value);
        return this;
    }

    public PerformanceEventBuilder setHttpError(String value){
        put(KEY_HTTP_ERROR, value);
        return this;
    }

    public PerformanceEventBuilder setKeyStack(String value){
        put(KEY_KEY_STACK, value);
        return this;
    }

    public PerformanceEventBuilder setLaunch(String value){
        put(KEY_LAUNCH, value);
        return this;
    }

    public PerformanceEventBuilder setMaxLeakedBytes(String value){
        put(KEY_MAX_LEAKED_BYTES, value);
        return this;
    }

    public PerformanceEventBuilder setLaunchTime(long value){
        put(KEY_LAUNCH_TIME, value);
        return this;
    }

    public PerformanceEventBuilder setNetworkError(String value){
        put(KEY_NETWORK_ERROR, value);
        return this;
    }

    public PerformanceEventBuilder setNetworkResponseTime(String value){
        put(KEY_NETWORK_RESPONSE_TIME, value);
        return this;
    }

    public PerformanceEventBuilder setProblemCharacteristics(String value){
        put(KEY_PROBLEM_CHARACTERISTICS, value);
        return this;
    }

    public PerformanceEventBuilder setPageLoading(long value){
        put(KEY_PAGE_LOADING, value);
        return this;
    }

    public PerformanceEventBuilder setProblemScenarios(String value){
        put(KEY_PROBLEM_SCENARIOS, value);
        return this;
    }

    public PerformanceEventBuilder setTransmissionSpeed(long value){
        put(KEY_TRANSMISSION_SPEED, value);
        return this;
    }

    public PerformanceEventBuilder setSlowRequest(long value){
        put(KEY_SLOW_REQUEST, value);
        return this;
    }

    public PerformanceEventBuilder setProblemStatus(String value){
        put(KEY_PROBLEM_STATUS, value);
        return this;
    }

    public PerformanceEventBuilder setThroughput(long value){
        put(KEY_THROUGHPUT, value);
        return this;
    }

    public PerformanceEventBuilder setTimeMills(long value){
        put(KEY_TIME_MILLS, value);
        return this;
    }

    public PerformanceEventBuilder setVisits(long value){
        put(KEY_VISITS, value);
        return this;
    }

    public PerformanceEventBuilder setUrl(String value){
        put(KEY_URL, value);
        return this;
    }
}
