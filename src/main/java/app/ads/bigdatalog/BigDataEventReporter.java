/*
 * Gathers the fields of one event through chained with-methods and sends it. send first builds a
 * JSONObject from the fields that are non-null, then adds the extras. It wraps that object with
 * EventFactory.createTypedEvent7, adds it to the client and asks the client to send at once. The
 * state lives in the instance and is never reset after send, so a second send repeats the same
 * payload plus any later changes.
 */
package app.ads.bigdatalog;

import app.common.info.CollectionUtils;
import app.common.info.StringUtils;
import app.common.info.TagLogger;
import app.event.EventFactory;

import com.galdetix.bigdatalog.log2345.internal.client.ability.IClientImpl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 大数据事件构建器。
 *
 * <p>采用链式调用风格逐步设置事件字段，最终通过 {@link #send()} 将事件交给客户端并立即发送。
 *
 * <h3>线程安全</h3>
 *
 * 非线程安全，应在同一线程内完成构建并调用 {@link #send()}。
 */
@SuppressWarnings("unused")
public class BigDataEventReporter {

    /** 日志标签 */
    private static final String TAG = "BigDataEventReporter";

    /** 用户 id */
    private String userId;

    /** 项目 id */
    private String pid;

    /** 手机号 */
    private String mobile;

    /** 响应时间 */
    private String responseTime;

    /** 请求 URL */
    private String requestUrl;

    /** 请求功能名称 */
    private String requestFunction;

    /** 错误内容 */
    private String errorContent;

    /** 错误类型 */
    private String errorType;

    /** 自定义扩展字段，key-value 形式，惰性创建 */
    private Map<String, String> extras;

    /** 日志客户端，事件通过它发送 */
    private final IClientImpl client;

    /**
     * 构造事件构建器。
     *
     * @param client 日志客户端
     */
    public BigDataEventReporter(IClientImpl client) {
        // The client is stored without a null check; a null client fails only inside send, where
        // the exception is caught and logged.
        this.client = client;
    }

    /**
     * 将已设置的字段和扩展字段组装为 JSON
     */
    private JSONObject buildPayload() throws JSONException {
        JSONObject payload = new JSONObject();

        // Each fixed field is written only when it is non-null, so unset fields are left out of
        // the JSON instead of appearing as null.
        if (this.userId != null) {
            payload.put("userId", this.userId);
        }
        if (this.pid != null) {
            payload.put("pid", this.pid);
        }
        if (this.mobile != null) {
            payload.put("mobile", this.mobile);
        }
        if (this.responseTime != null) {
            payload.put("responseTime", this.responseTime);
        }
        if (this.requestUrl != null) {
            payload.put("requestUrl", this.requestUrl);
        }
        if (this.requestFunction != null) {
            // This field is written under the key requestUrlFunction, not under its own field
            // name.
            payload.put("requestUrlFunction", this.requestFunction);
        }
        if (this.errorType != null) {
            payload.put("errorType", this.errorType);
        }
        if (this.errorContent != null) {
            payload.put("errorContent", this.errorContent);
        }
        // Extras are written after the fixed fields. An extra with the same key replaces the fixed
        // value: withUserId("a") followed by withExtra("userId", "b") sends userId "b".
        if (CollectionUtils.isMapNotEmpty(extras)) {
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                payload.put(entry.getKey(), entry.getValue());
            }
        }
        return payload;
    }

    /**
     * 设置请求 URL。
     *
     * @param requestUrl 请求 URL
     * @return this，支持链式调用
     */
    public BigDataEventReporter withRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
        return this;
    }

    /**
     * 添加自定义扩展字段。
     *
     * <p>可多次调用，key 重复时后者覆盖前者。key 或 value 为空时跳过。
     *
     * @param key 字段键名
     * @param value 字段值
     * @return this，支持链式调用
     */
    public BigDataEventReporter withExtra(String key, String value) {
        if (StringUtils.isAnyEmpty(key, value)) return this;
        // The map is created only when the first extra is accepted, so extras stays null when no
        // extra was added, and buildPayload checks it through CollectionUtils.isMapNotEmpty.
        if (extras == null) extras = new HashMap<>();
        extras.put(key, value);
        return this;
    }

    /**
     * 设置错误内容。
     *
     * @param errorContent 错误的详细描述字符串
     * @return this，支持链式调用
     */
    public BigDataEventReporter withErrorContent(String errorContent) {
        this.errorContent = errorContent;
        return this;
    }

    /**
     * 设置错误类型。
     *
     * @param errorType 错误类型整型值
     * @return this，支持链式调用
     */
    public BigDataEventReporter withErrorType(int errorType) {
        // Stored as decimal text, so 404 becomes "404" and the JSON holds a string rather than a
        // number.
        this.errorType = String.valueOf(errorType);
        return this;
    }

    /**
     * 设置项目 ID。
     */
    public BigDataEventReporter withPid(String pid) {
        this.pid = pid;
        return this;
    }

    /**
     * 设置手机号。
     */
    public BigDataEventReporter withMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    /**
     * 组装事件，交给客户端并立即发送；失败时记录错误日志。
     */
    public void send() {
        try {
            JSONObject tyepEvent = buildPayload();
            // addEvent runs before sendNow so that the event just built is part of the immediate
            // send.
            this.client.addEvent(EventFactory.createTypedEvent7(tyepEvent));
            this.client.sendNow();
        } catch (Throwable e) {
            TagLogger.getLogger(TAG).errorWithThrowable(e, "report error");
        }
    }

    /**
     * 设置响应时间，转换为字符串存储。
     *
     * @param responseTime 响应时间
     * @return this，支持链式调用
     */
    public BigDataEventReporter withResponseTime(long responseTime) {
        // Stored as decimal text, so 1500 becomes "1500" in the payload.
        this.responseTime = String.valueOf(responseTime);
        return this;
    }

    /**
     * 设置请求功能名称。
     */
    public BigDataEventReporter withRequestFunction(String requestFunction) {
        this.requestFunction = requestFunction;
        return this;
    }

    /**
     * 设置用户ID。
     */
    public BigDataEventReporter withUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
