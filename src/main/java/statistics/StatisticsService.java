/*
 * Routes statistics events to the statistics client and keeps a queue for events raised before the
 * client exists. Every send variant ends in doSend. doSend stamps the channel code and drops
 * events that the once filter rejects. It then either builds and sends a property event or, when
 * no client is available, stores the builder in a shared pending list. flushPending later replays
 * that list for immediate sending once the client is ready.
 */
package statistics;

import app.base.BaseApplication;
import app.statistic.StatisticHelper;
import app.util.StringUtils;

import android.view.View;

import com.melvinex.core.platform.TQPlatform;
import com.melvinex.core.statistics.filter.StatisticsOnceFilter;
import com.melvinex.core.utils.Trace;
import com.statistic2345.IWlbClient;
import com.statistic2345.WlbInfoUtils;
import com.statistic2345.WlbPropEvent;
import com.statistic2345.WlbStatistic;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * 事件统计管理服务类
 */
public class StatisticsService {

    private static final String TAG = "StatisticsService";
    /**
     * Created lazily by doSend the first time the client is missing; it stays null if every event
     * finds a client.
     */
    private static CopyOnWriteArrayList<EventBuilder> pendingBuilders;
    /**
     * Cached by resolveChannel on first use; an empty string also counts as resolved, so the
     * platform checks run once.
     */
    private static String channelName;

    /**
     * 冲刷统计延迟发送队列
     */
    public static void flushPending() {
        if (pendingBuilders != null && !pendingBuilders.isEmpty()) {
            // When the client is still not ready the queue is left intact, so a later call can
            // flush it.
            if (!StatisticHelper.isClientReady()) {
                return;
            }
            for (EventBuilder b : pendingBuilders) {
                // Replayed with sendNow and isRetry both true: each event is sent immediately and
                // is not queued again if the client is missing once more.
                doSend(b, true, true);
            }
            pendingBuilders.clear();
        }
    }

    /**
     * 获取渠道code
     *
     * @return 渠道code
     */
    private static String resolveChannel() {
        if (channelName == null) {
            // Checks run in this order and the first match wins; when no platform matches, the
            // code is empty.
            if (TQPlatform.isMainPlatform()) {
                channelName = "hltq";
            } else if (TQPlatform.isPartnerPlatform()) {
                channelName = "doov";
            } else if (TQPlatform.isPartnerPlatformV2()) {
                channelName = "doov2";
            } else {
                channelName = "";
            }
        }
        return channelName;
    }

    public static float[] getClickRelativePos(View view, float x, float y) {
        return WlbInfoUtils.getClickRelativePos(view, x, y);
    }

    /**
     * 统计信息上报，受隐私协议控制
     *
     * @param builder 数据
     */
    public static void send(final EventBuilder builder) {
        // A plain send is neither immediate nor a retry, so it goes through the client's normal
        // send path.
        doSend(builder, false, false);
    }

    public static void report(final EventBuilder builder) {
        send(builder);
    }

    public static void onEvent(final EventBuilder builder) {
        send(builder);
    }

    public static void sendEvent(final EventBuilder builder) {
        send(builder);
    }

    /**
     * Same as sendWithOptions.
     */
    public static void sendEvent(final EventBuilder builder, boolean immediate) {
        sendWithOptions(builder, immediate);
    }

    public static void reportWithOption(final EventBuilder builder, boolean immediate) {
        sendWithOptions(builder, immediate);
    }

    /**
     * 统计上报
     *
     * @param immidate 是否马上发送统计信息，忽略隐私协议控制
     */
    public static void sendWithOptions(final EventBuilder builder, boolean immidate) {
        doSend(builder, immidate, false);
    }

    /**
     * 统计点击位置信息
     *
     * @param key     区分场景
     * @param view    点击控件
     * @param offsetX 偏移X
     * @param offsetY 偏移Y
     */
    public static void reportClickPos(String key, View view, float offsetX, float offsetY) {
        // Dropped, not queued, while the client is not ready.
        if (StatisticHelper.isClientReady()) {
            StatisticHelper.getClient().onClickPosEvent(key, view, offsetX, offsetY);
        }
    }

    /**
     * 统计上报
     *
     * @param sendNow 是否马上发送统计信息，忽略隐私协议控制
     * @param isRetry 是否重试
     */
    public static void doSend(EventBuilder builder, boolean sendNow, boolean isRetry) {
        if (builder == null) {
            return;
        }
        // Replaces any adSource set by the caller, such as the one parsed by the JSON handler,
        // with the channel code before filtering.
        builder.setAdSource(resolveChannel());
        StatisticsOnceFilter filter = StatisticsOnceFilter.getInstance();
        // A false result from the once filter discards the event without queueing it.
        if (!filter.filter(builder)) {
            if (Trace.isLogPrintEnabled()) {
                Trace.error(TAG, "once filter：" + builder);
            }
            return;
        }
        // The client is fetched for each event from the application rather than through
        // StatisticHelper.
        IWlbClient client = WlbStatistic.getAppClient(BaseApplication.getApplication());
        if (null == client) {
            Trace.error(TAG, "wlbClient is null：" + builder);
            // Only first attempts are queued; builders replayed by flushPending are not added
            // back.
            if (!isRetry) {
                if (pendingBuilders == null) {
                    pendingBuilders = new CopyOnWriteArrayList<>();
                }
                pendingBuilders.add(builder);
            }
            return;
        } else {
            Trace.info(TAG, "sendNow:" + sendNow + "，isRetry:" + isRetry + "，" + builder);
            WlbPropEvent propEvent = client.newPropEvent(builder.getEventId())
                .type(builder.getType())
                .pageName(builder.getPageName())
                .position(builder.getPosition())
                .material(builder.getMaterial())
                .requestType(builder.getRequestType())
                .adsource(builder.getAdSource())
                .lastLink(builder.getLastLink())
                .presentLink(builder.getPresentLink())
                .taskid(builder.getTaskId())
                .column1(builder.getColumn1())
                .column2(builder.getColumn2())
                .column3(builder.getColumn3())
                .column4(builder.getColumn4())
                .column5(builder.getColumn5())
                .addExtendProps(builder.getExtendProps());
            if (sendNow) {
                propEvent.sendNow();
            } else {
                propEvent.send();
            }
        }
    }

    /**
     * 事件统计
     *
     * @param eventName 事件名称
     * @param props     事件过程中的参数
     */
    public static void reportEvent(String eventName, Map<String, String> props) {
        // Null or empty names are ignored; props may be null and is passed on unchanged.
        if (!StringUtils.isNotEmpty(eventName)) {
            return;
        }
        StatisticsService.send(
            new EventBuilder()
                .setEventId(eventName)
                .setExtendProps(props)
        );
    }


    /**
     * 自定义事件上报方式
     */
    public static void reportSelfDefinedEvent(JSONObject selfDefinedEventInfo) {
        // Like click positions, self-defined events are dropped while the client is not ready.
        if (StatisticHelper.isClientReady()) {
            StatisticHelper.getClient().onSelfDefinedEvent(selfDefinedEventInfo);
        }
    }
}
