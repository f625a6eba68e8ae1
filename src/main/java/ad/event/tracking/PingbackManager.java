/*
 * Buffers SDK tracking events as JSON "pingback" batches and posts them asynchronously to the
 * pingback URL from AdConfig. Callers add ad-slot, monitor (creative, tracking, mixer), statistics
 * and inventory events through this singleton. Each event becomes a RequestPayload that is filed
 * into one of three nested buffer maps, mostly keyed by the order's impression count with its low
 * 12 bits cleared. A flush serializes one JSON object per group and hands it to postData. The add
 * and flush paths share these maps and counters under the instance lock, and flushAll drains all
 * three buffers in a fixed order.
 */
package ad.event.tracking;

import app.device.info.SimulatorDetector;
import sdk.net.http.HttpRequest2;
import sdk.net.http.HttpServer;
import ad.mixer.request.AdConfig;
import ad.order.AdOrder;
import ad.order.AdResponse;
import sdk.support.util.AppLifecycle;
import sdk.support.util.CommonUtils;
import sdk.support.util.Logger;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.fetch.Fetcher;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.constant.AdEventKey;
import com.norvabex.sspsdk.constant.AdSlotType;
import com.norvabex.sspsdk.report.type.ReportEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * Pingback manages SSP SDK tracking request and controls batch requests.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class PingbackManager {
    private static final String TAG_PINGBACK = "ssp_pingback";
    private static final String TAG_SDK = "ssp_sdk";

    // single instance.
    private static volatile PingbackManager instance = null;

    // 广告坑位事件计数, 达到阈值后批量上报.
    private int adEventCount = 1;
    /**
     * The ad counter starts at 1 and rises once per addAdEvent, so reaching 5 takes four
     * additions; flushAdEvents resets it to 1.
     */
    private int adFlushThreshold = 5;
    // 监测的pingback不使用批量上报.
    private int monitorEventCount = 1;
    /**
     * The monitor and statistics counters and thresholds are all 1 and never change, so every
     * flushIfNeeded call drains both of those buffers.
     */
    private int monitorFlushThreshold = 1;
    // 统计的pingback不使用批量上报.
    private int statisticsEventCount = 1;
    private int statisticsFlushThreshold = 1;

    /**
     * Ad-slot buffer: masked impression-count group, then exact impression count, then payloads.
     * The outer map is concurrent, but the inner HashMaps and lists are only touched inside
     * synchronized code on this instance.
     */
    private Map<Integer, Map<Integer, List<RequestPayload>>> adEvents = new ConcurrentHashMap<>();
    /**
     * Monitor buffer: group key, then report key (for example "creative", "tracking", "mixer"),
     * then payloads; each report key becomes one JSON array in the posted body.
     */
    private Map<Integer, Map<String, List<RequestPayload>>> monitorEvents = new ConcurrentHashMap<>();
    /**
     * Statistics buffer: group key to a flat payload list, serialized as a single "statistics"
     * array per group.
     */
    private Map<Integer, List<RequestPayload>> statisticsEvents = new ConcurrentHashMap<>();

    /**
     * 获得PingbackManager服务实例.
     */
    public static PingbackManager getInstance() {
        // Fast path with no lock. It depends on the field being volatile, so a reader never sees a
        // partly built instance.
        if (instance != null) {
            return instance;
        }

        synchronized (PingbackManager.class) {
            // The check is repeated under the class lock, so two threads racing past the first
            // check still create only one instance.
            if (instance == null) {
                instance = new PingbackManager();
            }
        }

        return instance;
    }

    /**
     * 单例
     */
    private PingbackManager() {
        // noop
    }

    /**
     * 追加监测事件.
     *
     * @param event      外部监控事件类型.
     * @param order      订单.
     * @param extraMap   额外K:V.
     */
    public void addCreativeEvent(@NonNull ReportEvent event, @NonNull AdOrder order,
                                 Map<String, String> extraMap) {
        if (order == null) {
            return;
        }
        // Without the order's AdResponse there is no source for the common fields written by
        // writeJson, so the event is dropped.
        AdResponse adResponse = order.getAdGroupRef();
        if (adResponse == null) {
            return;
        }

        RequestPayload requestPayload = new RequestPayload(adResponse);
        requestPayload.requestTag = event.name;

        // The payload field names do not match their content. Their JSON keys are ec (appId), ai
        // (appVersion), x (bannerClickUrl), em (osVersion), aci (deviceModel) and rid
        // (sourceType).
        requestPayload.appId = event.creativeType;
        requestPayload.appVersion = order.getTrackingParam();
        requestPayload.bannerClickUrl = order.buildReportExtra(event);
        if (extraMap != null) {
            // Extra pairs are joined into one string using ";" between entries and ":" between key
            // and value, then sent as "em".
            requestPayload.osVersion = CommonUtils.joinParams(extraMap, ";", ":", true);
        }
        requestPayload.deviceModel = order.getTrackingSummary();
        requestPayload.sourceType = adResponse.getRequestId();

        // 加入Monitor.
        int groupKey = order.getImpressionCount() & (~0xFFF);
        // The group key clears the low 12 bits: impression count 0x1234 (4660) maps to 0x1000
        // (4096). Creative events from nearby impressions therefore share one posted batch.
        addMonitorEvent(groupKey, "creative", requestPayload);
    }

    /**
     * 追加监测事件到缓存, 等到特定时机批量发送.
     *
     * @param groupKey       事件范围, 同一个范围内的监测事件会合并到一个键.
     * @param creativeId     上报分类键, 同一个键下的多个监测事件合并到一起.
     * @param requestPayload 监测事件的属性.
     */
    private synchronized void addMonitorEvent(int groupKey, String creativeId,
                                              RequestPayload requestPayload) {
        // Missing levels are created on demand. Both inner collections are plain
        // HashMap/ArrayList, which is why this method is synchronized.
        Map<String, List<RequestPayload>> monitorsMap = monitorEvents.get(groupKey);
        if (monitorsMap == null) {
            monitorsMap = new HashMap<>();
            monitorEvents.put(groupKey, monitorsMap);
        }

        List<RequestPayload> payloadList = monitorsMap.get(creativeId);
        if (payloadList == null) {
            payloadList = new ArrayList<>();
            monitorsMap.put(creativeId, payloadList);
        }

        payloadList.add(requestPayload);

        // Runs while the lock is still held. Because the monitor threshold is 1, the event just
        // added is posted right away, together with anything else buffered for that group.
        flushIfNeeded();
    }

    /**
     * 刷出库存
     */
    public void addInventoryEvent(AdResponse adResponse) {
        // Skips when there is no response, when markConsumed() returns true, or when the inventory
        // map is empty. Inventory events are not buffered; each is posted immediately.
        if (adResponse == null || adResponse.markConsumed() || adResponse.getInventory().isEmpty()) {
            return;
        }
        // 开机广告不发送库存事件.
        if (AdSlotType.SPLASH.equals(adResponse.getSlotType())) {
            return;
        }
        // The request id goes into "rid" inside the inventory object, not as a top-level field.
        RequestPayload requestPayload = new RequestPayload(adResponse);
        requestPayload.requestTag = ReportEvent.INVENTORY.name;
        requestPayload.reportParams = adResponse.getInventory();
        requestPayload.sourceType = adResponse.getRequestId();
        // Stays empty if JSON building fails, and postData ignores empty data, so a failed build
        // sends nothing.
        String data = "";
        try {
            // Body shape: common fields from writeJson, then "inventory": [ { "t": [tag], each
            // non-null inventory entry as its own key, "rid" } ].
            final JSONStringer jsonStringer = new JSONStringer();
            jsonStringer.object();
            requestPayload.writeJson(jsonStringer);
            jsonStringer.key("inventory").array()
                    .object()
                    .key("t").array()
                    .value(requestPayload.requestTag)
                    .endArray();
            // The inner object and the outer brackets are closed only inside this branch. If the
            // map were empty here, data would stay "" and nothing would be sent.
            Map<String, Object> reportParams = requestPayload.reportParams;
            if (reportParams != null && !reportParams.isEmpty()) {
                for (Map.Entry<String, Object> entry : reportParams.entrySet()) {
                    if (entry.getValue() != null) {
                        jsonStringer.key(entry.getKey()).value(entry.getValue());
                    }
                }
                CommonUtils.putJsonValue(jsonStringer, "rid", requestPayload.sourceType);
                jsonStringer.endObject().endArray().endObject();
                data = jsonStringer.toString();
            }
        } catch (JSONException e) {
            Logger.logError(TAG_PINGBACK, "buildInventoryEventsValue(): json error:", e);
        }
        postData(data);
    }

    /**
     * 上报Adn服务
     */
    public void reportAdnServer(AdOrder order, long timeConsume, String errMsg, int errCode, boolean isSuccess) {
        // A null order is ignored. Otherwise the result is routed through addStatisticsEvent,
        // which reads back exactly the two keys "errMsg" and "extCustom".
        if (order != null) {
            Map<String, String> param = new HashMap<>();
            if (!isSuccess) {
                // Only failures carry an error part. For example, errCode 3 with message "timeout"
                // becomes "errCode:3;errMsg:timeout", with the message URL-encoded.
                param.put("errMsg", "errCode:" + errCode + ";errMsg:" + CommonUtils.urlEncode(errMsg));
            }
            // For example, 120 ms on a failed call gives
            // "adnType:<dsp>;adnCodeId:<key>;time:120;s:0"; success ends with ";s:1".
            param.put("extCustom", "adnType:" + order.getDspIdValue() + ";adnCodeId:" + order.getAppInfoKey()
                    + ";time:" + timeConsume + (isSuccess ? ";s:1" : ";s:0"));
            getInstance().addStatisticsEvent(ReportEvent.ST_ADN_SERVER, order, param);
        }
    }

    /**
     * 上报终端设备信息。
     */
    public void reportDeviceInfo(@NonNull ReportEvent event) {
        // No AdResponse is available here, so the payload is built from null and the event
        // bypasses the buffers. It is serialized and posted at once.
        RequestPayload payload = new RequestPayload(null);
        payload.requestTag = event.name;
        payload.appId = event.creativeType;
        Map<String, String> extraMap = new HashMap<>();
        extraMap.put("osv", Build.VERSION.RELEASE);
        extraMap.put("s_an", AppLifecycle.getContext().getPackageName());
        // Sends the OS release and the host app's package name as "aci", for example
        // "osv:13;s_an:<package>".
        payload.deviceModel = CommonUtils.joinParams(extraMap, ";", ":", true);
        // The request id is generated from the event's hash code, because there is no ad request
        // to take one from.
        payload.sourceType = CommonUtils.generateUniqueKey("st" + event.hashCode());

        List<RequestPayload> sources = new ArrayList<>(1);
        sources.add(payload);
        postData(buildStatisticsEventsValue2(sources));
    }

    /**
     * 刷出全部监测/统计/广告坑位请求.
     */
    public void flushAll() {
        // 优先发送统计, 再发送广告.
        flushStatisticsEvents();
        // Statistics are flushed first, then ad-slot events, then monitor events. Each flush is
        // synchronized separately, so events added between the steps fall into later flushes.
        flushAdEvents();
        flushMonitorEvents();
    }

    /**
     * 追加统计事件
     */
    public void addStatisticsEvent(@NonNull ReportEvent event, @NonNull AdOrder order, Map<String, String> extraMap) {
        if (order == null) {
            return;
        }
        // Same null guards as addCreativeEvent. A missing order or response drops the event
        // silently.
        AdResponse adResponse = order.getAdGroupRef();
        if (adResponse == null) {
            return;
        }

        RequestPayload requestPayload = new RequestPayload(adResponse);
        requestPayload.requestTag = event.name;
        requestPayload.appId = event.creativeType;
        requestPayload.appVersion = order.getTrackingParam();
        requestPayload.bannerClickUrl = order.buildReportExtra(event);
        requestPayload.deviceModel = order.getTrackingSummary();
        requestPayload.sourceType = adResponse.getRequestId();
        if (extraMap != null) {
            // "errMsg" is present only for failed ADN reports, so osVersion stays null on success.
            requestPayload.osVersion = extraMap.get("errMsg");
            String extCustom = extraMap.get("extCustom");
            if (!TextUtils.isEmpty(extCustom)) {
                // The ADN summary is appended to the report extra, so both travel in the single
                // "x" field.
                requestPayload.bannerClickUrl += extCustom;
            }
        }

        // Uses the same 12-bit masking as the monitor and ad buffers, so events sharing an
        // impression-count block share one statistics post.
        int groupKey = order.getImpressionCount() & (~0xFFF);
        synchronized (this) {
            List<RequestPayload> sources = statisticsEvents.get(groupKey);
            if (sources == null) {
                sources = new ArrayList<>();
                statisticsEvents.put(groupKey, sources);
            }
            sources.add(requestPayload);

            // After an add the map size is at least 1, which meets the threshold of 1. In practice
            // every statistics event is flushed immediately.
            if (statisticsEvents.size() >= statisticsFlushThreshold) {
                flushStatisticsEvents();
            }
        }
    }

    /**
     * 批发送监测事件.
     */
    private synchronized void flushMonitorEvents() {
        // Called directly from flushAll and via flushIfNeeded. Both paths already hold or take
        // this lock, so the map is not changed mid-iteration.
        if (monitorEvents.isEmpty()) {
            return;
        }
        try {
            // Each group is posted as its own request.
            for (int groupKey : monitorEvents.keySet()) {
                String monitorsValue = buildMonitorEventsValue(groupKey);
                postData(monitorsValue);
            }
        } catch (Exception e) {
            Logger.logError(TAG_PINGBACK, "flushMonitorPingback(): ", e);
        }
        // The whole buffer is cleared after the loop whether or not an exception stopped it, so
        // groups not yet posted at that point are discarded.
        monitorEvents.clear();
    }

    /**
     * 追加Track事件
     */
    public void addTrackEvent(ReportEvent event, AdOrder order, Map<AdEventKey, Object> adEventExtras) {
        if (order == null) {
            return;
        }
        AdResponse adResponse = order.getAdGroupRef();
        if (adResponse == null) {
            return;
        }
        String reportKey;
        Map<String, Object> adnTrkParams = null;
        // The report key is chosen by the enum's declaration order. Events ordered between each
        // SUCCESS and PARAM_ERROR constant form one family, and events outside all three ranges
        // are ignored.
        if (event.compareTo(ReportEvent.TRACKING_SUCCESS) >= 0
                && event.compareTo(ReportEvent.TRACKING_PARAM_ERROR) <= 0) {
            reportKey = "tracking";
        } else if (event.compareTo(ReportEvent.ADX_TRACKING_SUCCESS) >= 0
                && event.compareTo(ReportEvent.ADX_TRACKING_PARAM_ERROR) <= 0) {
            // adx track
            reportKey = "adxtracking";
        } else if (event.compareTo(ReportEvent.QXT_TRACKING_SUCCESS) >= 0
                && event.compareTo(ReportEvent.QXT_TRACKING_PARAM_ERROR) <= 0) {
            // For this family the report key comes from parameters that the response derives from
            // the tracking URL in the extras.
            adnTrkParams = (HashMap<String, Object>) adResponse.getPcParams(
                    String.valueOf(adEventExtras.get(AdEventKey.KEY_TRACKING_URL)));
            if (adnTrkParams.isEmpty() || adnTrkParams.get("p") == null) {
                adnTrkParams.get("p");
                return;
            }
            // The "p" value becomes the report key, so each distinct "p" gets its own JSON array
            // in the monitor batch.
            reportKey = String.valueOf(adnTrkParams.get("p"));
        } else {
            return;
        }

        RequestPayload requestPayload = new RequestPayload(adResponse);
        requestPayload.requestTag = event.name;
        requestPayload.appId = event.creativeType;
        // The looked-up parameters are copied onto the payload. The monitor serializer later
        // writes each non-null one, except "q", as a top-level field.
        if (adnTrkParams != null && !adnTrkParams.isEmpty()) {
            requestPayload.extraParams = new HashMap<>();
            requestPayload.extraParams.putAll(adnTrkParams);
        }
        try {
            // Request duration and count default to 0 when absent or not numeric, and are sent as
            // "rd" and "rc".
            requestPayload.pageSize = CommonUtils.toIntOrDefault(adEventExtras.get(AdEventKey.KEY_REQUEST_DURATION), 0);
            requestPayload.pageIndex = CommonUtils.toIntOrDefault(adEventExtras.get(AdEventKey.KEY_REQUEST_COUNT), 0);
            String trackingUrl = (String) adEventExtras.get(AdEventKey.KEY_TRACKING_URL);
            if (!WebViewUtils.isEmpty(trackingUrl)) {
                Uri uri = Uri.parse(trackingUrl);
                // "x" carries the tracking URL's "a" query parameter. The full URL is added only
                // when the event has a non-empty creativeType, for example "tt:42;tu:<url>;".
                requestPayload.bannerClickUrl = "tt:" + uri.getQueryParameter("a") + ";";
                if (!TextUtils.isEmpty(event.creativeType)) {
                    requestPayload.bannerClickUrl += "tu:" + trackingUrl + ";";
                }
            }
        } catch (Exception e) {
            // A failure while reading the extras is logged, but the event is still buffered with
            // whatever fields were set before the exception.
            Logger.logError(TAG_SDK, "assembleTrackEvent():", e);
        }

        requestPayload.appVersion = order.getTrackingParam();
        requestPayload.deviceModel = order.getTrackingSummary();
        requestPayload.sourceType = adResponse.getRequestId();

        // 加入Monitor.
        int groupKey = order.getImpressionCount() & (~0xFFF);
        // Tracking events share the monitor buffer with creative and mixer events and are posted
        // immediately through addMonitorEvent.
        addMonitorEvent(groupKey, reportKey, requestPayload);
    }

    /**
     * 批发送请求事件.
     */
    private synchronized void flushStatisticsEvents() {
        if (statisticsEvents.isEmpty()) {
            return;
        }
        try {
            // Each group's list is serialized into one "statistics" body and posted separately.
            for (int groupKey : statisticsEvents.keySet()) {
                List<RequestPayload> requestPayloads = statisticsEvents.get(groupKey);
                String statisticsValue = buildStatisticsEventsValue2(requestPayloads);
                postData(statisticsValue);
            }
        } catch (Exception e) {
            Logger.logError(TAG_PINGBACK, "flushStatisticsPingback(): ", e);
        }
        // As with monitors, the buffer is cleared even if the loop threw part-way through.
        statisticsEvents.clear();
    }

    /**
     * 内部使用, 不对外. 通过post发送一个数据bag.
     */
    private static void postData(@Nullable String data) {
        // Null or empty data, which the builders return when there is nothing to send or JSON
        // failed, produces no request.
        if (WebViewUtils.isEmpty(data)) {
            return;
        }
        try {
            // The JSON body is URL-encoded as a whole before sending. The request is
            // fire-and-forget: its response is not read here.
            HttpRequest2 httpRequest2 = new HttpRequest2.RequestBuilder2().setTag(AdConfig.getPingbackUrl())
                    .setBodyFromString(CommonUtils.urlEncode(data))
                    .setRawUrl("POST")
                    .build();
            HttpServer.getInstance().sendRequestAsync(httpRequest2);

            String message = "post data finished. data: " + data;
        } catch (Exception e) {
            // Build or dispatch errors are only logged. The data is not re-buffered, so a failed
            // post is not retried.
            Logger.logError(TAG_PINGBACK, "Exception. data: " + data, e);
        }
    }

    /**
     * 一个分组的监测事件, 按照上报键分割, 每个组内多个上报键数据, 再由每个上报键分成细分值.
     */
    private String buildMonitorEventsValue(int groupKey) {
        // Must run with the instance lock held (it is called only from flushMonitorEvents),
        // because the inner HashMaps are not thread-safe.
        Map<String, List<RequestPayload>> creativeEvents = monitorEvents.get(groupKey);
        if (creativeEvents == null || creativeEvents.isEmpty()) {
            return "";
        }
        String data = "";
        try {
            JSONStringer jsonStringer = new JSONStringer();
            // Body shape: { "<reportKey>": [ event objects ], ..., common fields }. Report keys
            // with empty lists are skipped.
            jsonStringer.object();
            RequestPayload payload = null;
            for (String creativeKey : creativeEvents.keySet()) {
                List<RequestPayload> adapters = creativeEvents.get(creativeKey);
                if (adapters == null || adapters.isEmpty()) {
                    continue;
                }
                jsonStringer.key(creativeKey).array();
                for (RequestPayload adapter : adapters) {
                    payload = adapter;
                    jsonStringer.object();
                    // Each event lists its tag in a one-element "t" array. The ad serializer, by
                    // contrast, merges many tags into one "t".
                    jsonStringer.key("t").array().value(payload.requestTag).endArray();
                    jsonStringer.key("rd").value(payload.pageSize);
                    jsonStringer.key("rc").value(payload.pageIndex);
                    CommonUtils.putJsonValue(jsonStringer, "ec", payload.appId);
                    CommonUtils.putJsonValue(jsonStringer, "em", payload.osVersion);
                    CommonUtils.putJsonValue(jsonStringer, "ai", payload.appVersion);
                    CommonUtils.putJsonValue(jsonStringer, "rid", payload.sourceType);
                    CommonUtils.putJsonValue(jsonStringer, "x", payload.bannerClickUrl);
                    CommonUtils.putJsonValue(jsonStringer, "aci", payload.deviceModel);
                    CommonUtils.putJsonValue(jsonStringer, "meti", payload.mixerParams);
                    Map<String, Object> extraParams = payload.extraParams;
                    // Payloads without extra parameters are closed here. Only tracking events from
                    // the parameter-keyed family set them.
                    if (extraParams == null) {
                        jsonStringer.endObject();
                        continue;
                    }
                    for (Map.Entry<String, Object> entry : extraParams.entrySet()) {
                        // Entries with key "q" and null values are never serialized.
                        if (!"q".equals(entry.getKey()) && entry.getValue() != null) {
                            jsonStringer.key(entry.getKey()).value(entry.getValue());
                        }
                    }
                    jsonStringer.endObject();
                }
                jsonStringer.endArray();
            }
            // 公共字段
            if (payload != null) {
                // Common fields come from the last payload written. If no payload was written,
                // data stays "" and postData sends nothing.
                payload.writeJson(jsonStringer);
                data = jsonStringer.endObject().toString();
            } else {
                jsonStringer.endObject();
            }
        } catch (JSONException e) {
            // noop
        }
        // A JSONException is swallowed, and the method returns "" or whatever was built before the
        // failure.
        return data;
    }

    /**
     * Serializes a statistics list as { "statistics": [ { t, rd, ec, ai, x, rid, em, aci } ... ],
     * common fields }. It returns null for null or empty input and on JSON errors.
     */
    @Nullable
    private String buildStatisticsEventsValue2(@Nullable List<RequestPayload> sources) {
        if (sources == null || sources.isEmpty()) {
            return null;
        }
        try {
            JSONStringer jsonStringer = new JSONStringer();
            jsonStringer.object();
            jsonStringer.key("statistics").array();
            RequestPayload payload = null;
            for (RequestPayload adapter : sources) {
                payload = adapter;
                jsonStringer.object();
                jsonStringer.key("t").array().value(payload.requestTag).endArray();
                jsonStringer.key("rd").value(payload.pageSize);
                CommonUtils.putJsonValue(jsonStringer, "ec", payload.appId);
                CommonUtils.putJsonValue(jsonStringer, "ai", payload.appVersion);
                CommonUtils.putJsonValue(jsonStringer, "x", payload.bannerClickUrl);
                CommonUtils.putJsonValue(jsonStringer, "rid", payload.sourceType);
                CommonUtils.putJsonValue(jsonStringer, "em", payload.osVersion);
                CommonUtils.putJsonValue(jsonStringer, "aci", payload.deviceModel);
                jsonStringer.endObject();
            }
            jsonStringer.endArray();
            // 公共字段
            if (payload != null) {
                // Common fields come from the last payload in the list, so a batch assumes all its
                // payloads share them.
                payload.writeJson(jsonStringer);
                return jsonStringer.endObject().toString();
            } else {
                jsonStringer.endObject();
            }
        } catch (JSONException e) {
            Logger.logError(TAG_PINGBACK, "buildStatisticsEventsValue(): json error:", e);
        }
        return null;
    }

    /**
     * 批量发送广告坑位请求.
     */
    private synchronized void flushAdEvents() {
        // Only reached with the lock held. The count reset at the end is therefore consistent with
        // addAdEvent's increment.
        if (adEvents.isEmpty()) {
            return;
        }
        // One post per masked group. Unlike the monitor flush, a JSON error is caught per group,
        // so later groups still go out.
        for (int groupKey : adEvents.keySet()) {
            String data = "";
            try {
                Map<Integer, List<RequestPayload>> adapterMap = adEvents.get(groupKey);
                if (adapterMap != null && !adapterMap.isEmpty()) {
                    JSONStringer jsonStringer = new JSONStringer();
                    // Body shape: { "ad": [ one object per exact impression count ], common fields
                    // }.
                    jsonStringer.object().key("ad");
                    jsonStringer.array();
                    RequestPayload payload = null;
                    for (int reqKey : adapterMap.keySet()) {
                        List<RequestPayload> adapters = adapterMap.get(reqKey);
                        if (adapters == null || adapters.isEmpty()) {
                            continue;
                        }
                        jsonStringer.object();
                        // All tags buffered under the same impression count are merged into one
                        // "t" array. For example, three events for impression 0x2005 become "t":
                        // [a, b, c].
                        jsonStringer.key("t").array();
                        for (RequestPayload adapter : adapters) {
                            jsonStringer.value(adapter.requestTag);
                        }
                        jsonStringer.endArray();

                        // 不同事件会用到不同的字段, 此处上报第一个事件的字段
                        payload = adapters.get(0);

                        // The numeric fields are always written. The string fields go through
                        // putJsonValue, which handles absent values.
                        jsonStringer.key("sq").value(payload.retryCount);
                        jsonStringer.key("od").value(payload.networkType);
                        jsonStringer.key("ct").value(payload.channelId);
                        jsonStringer.key("dp").value(payload.sendTime);
                        CommonUtils.putJsonValue(jsonStringer, "x", payload.bannerClickUrl);
                        CommonUtils.putJsonValue(jsonStringer, "as", payload.creativeId);
                        CommonUtils.putJsonValue(jsonStringer, "rid", payload.sourceType);
                        CommonUtils.putJsonValue(jsonStringer, "tt", payload.sessionToken);
                        CommonUtils.putJsonValue(jsonStringer, "aci", payload.deviceModel);
                        jsonStringer.endObject();
                    }
                    jsonStringer.endArray();

                    // 公共字段
                    if (payload != null) {
                        // Common fields are taken from the first payload of the last non-empty
                        // impression list.
                        payload.writeJson(jsonStringer);
                        data = jsonStringer.endObject().toString();
                    } else {
                        jsonStringer.endObject();
                    }
                }
            } catch (JSONException e) {
                Logger.logError(TAG_PINGBACK, "buildAdEventsValue(): json error:", e);
            }

            // An empty group leaves data as "", which postData ignores.
            postData(data);
        }
        adEvents.clear();
        // Reset to 1, not 0, to match the field's initial value.
        adEventCount = 1;
    }

    /**
     * 追加广告坑位请求事件.
     *
     * @param event 坑位事件.
     * @param order 广告订单.
     */
    public void addAdEvent(ReportEvent event, @NonNull AdOrder order) {
        // There is no null check on the order, unlike the other add methods; only a missing
        // AdResponse is tolerated.
        AdResponse adResponse = order.getAdGroupRef();
        if (adResponse == null) {
            return;
        }

        RequestPayload requestPayload = new RequestPayload(adResponse);
        requestPayload.requestTag = event.name;
        requestPayload.sourceType = adResponse.getRequestId();
        // The fields set here are the ones the ad serializer writes: od, ct, dp, as, sq, tt, x,
        // aci and rid.
        requestPayload.networkType = order.getTvId();
        requestPayload.channelId = order.getDspIdValue();
        requestPayload.sendTime = order.getTimePosition();
        requestPayload.creativeId = order.getAdExtraKeys();
        requestPayload.retryCount = order.getOrderNumber();
        requestPayload.bannerClickUrl = order.buildReportExtra(event);
        requestPayload.sessionToken = order.getImpressionId();
        requestPayload.deviceModel = order.getTrackingSummary();

        int impressionCount = order.getImpressionCount();
        synchronized (this) {
            // Two-level filing: for example, impression counts 0x2005 and 0x2007 share outer key
            // 0x2000 but get separate inner lists. They become two objects in one "ad" array.
            Map<Integer, List<RequestPayload>> adapterMap = adEvents.get(impressionCount & (~0xFFF));
            if (adapterMap == null) {
                adapterMap = new HashMap<>();
                adEvents.put(impressionCount & (~0xFFF), adapterMap);
            }
            List<RequestPayload> payloads = adapterMap.get(impressionCount);
            if (payloads == null) {
                payloads = new ArrayList<>();
                adapterMap.put(impressionCount, payloads);
            }

            payloads.add(requestPayload);

            String message = "assembleAdEvents(): " + requestPayload.requestTag;

            // The increment and the threshold check happen under the same lock as the flush, so
            // the fourth ad event after a reset triggers the batch.
            adEventCount += 1;
            // This also drains the monitor and statistics buffers, because their thresholds are
            // always met.
            flushIfNeeded();
        }
    }

    /**
     * 中台Mixer数据上报
     */
    public void addMixerEvent(ReportEvent event, AdData adData, Fetcher.Span span, AdResponse adResponse) {
        // Mixer events need a response for the request id and common fields. They are filed under
        // the response's rank rather than a masked impression count.
        if (adResponse == null) {
            return;
        }
        RequestPayload payload = new RequestPayload(adResponse);
        payload.requestTag = event.name;
        payload.appId = event.creativeType;
        payload.sourceType = adResponse.getRequestId();
        // The slot id is URL-encoded into "em", because it sits in a field other code fills with
        // delimited strings.
        payload.osVersion = CommonUtils.urlEncode(adData.slotId);
        // The span's end goes to "rc" (pageIndex) and its start to "rd" (pageSize).
        payload.pageIndex = span.end;
        payload.pageSize = span.start;
        // The mixer extras are joined as "k:v;k:v" into the "meti" field, which only the monitor
        // serializer writes.
        payload.mixerParams = CommonUtils.joinParams(adData.extras, ";", ":", true);
        // 设置参数
        payload.deviceModel = "sspazId:" + adData.title + ";sspadt:" + adData.slotType.getValue()
                + ";y:" + adData.title
                + ";ct:" + (AdSlotType.ROLL.equals(adData.slotType) ? "1" : "0") + ";stni:"
                + adData.requestId;
        // "x" records the creative URL, a simulator flag ("1;" or "0;") and the cupid id. For
        // example, on a real device it reads "azId:<url>;devm:0;<cupidId>".
        payload.bannerClickUrl = "azId:" + adData.creativeUrl + ";devm:"
                + (SimulatorDetector.ensureInstance().hasSimulator() ? "1;" : "0;")
                + adResponse.getCupidId();
        // 加入Monitor.
        addMonitorEvent(adResponse.getRank(), "mixer", payload);
    }

    /**
     * Callers hold the instance lock, from the synchronized addMonitorEvent and from addAdEvent's
     * block. The flush methods re-enter the same monitor.
     */
    private void flushIfNeeded() {
        // Ad events are the only buffer that really batches: they wait until the counter reaches
        // 5.
        if (adEventCount >= adFlushThreshold) {
            flushAdEvents();
        }

        // Always true with the current values, so monitor events are sent as soon as they are
        // added.
        if (monitorEventCount >= monitorFlushThreshold) {
            flushMonitorEvents();
        }

        // Always true as well. This flush is a no-op when addStatisticsEvent has already drained
        // its own buffer.
        if (statisticsEventCount >= statisticsFlushThreshold) {
            flushStatisticsEvents();
        }
    }

}
