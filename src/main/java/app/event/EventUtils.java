/*
 * Maps numeric event types to classes, checks validity, and serializes and deserializes events as
 * JSON through JsonBeanUtils. filterAndMerge drops invalid events from a list. When asked, it also
 * pulls out type-9 aggregated events, collapses equal ones with merge, and appends the merged
 * results back to the same list. deserializeEvent relies on the type table to pick the class to
 * decode into.
 */
package app.event;

import android.text.TextUtils;
import android.util.SparseArray;

import app.common.info.CollectionUtils;
import app.json.mapper.JsonBeanUtils;

import com.galdetix.bigdatalog.log2345.internal.event.IEvent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 事件工具类
 *
 */
public class EventUtils {

    /**
     * 事件ID跟实体的对应关系
     */
    private static final SparseArray<Class<? extends AbstractEvent>> EVENT_CLASSES = new SparseArray<>();

    static {
        // Types 1, 2, 3, 5, 6, 7, 8, 11 and 12 all decode to EventPayload; 9, 10 and 101 have
        // their own classes. Any other id makes deserializeEvent return null.
        EVENT_CLASSES.put(1, EventPayload.class);
        EVENT_CLASSES.put(2, EventPayload.class);
        EVENT_CLASSES.put(3, EventPayload.class);
        EVENT_CLASSES.put(5, EventPayload.class);
        EVENT_CLASSES.put(6, EventPayload.class);
        EVENT_CLASSES.put(12, EventPayload.class);
        EVENT_CLASSES.put(7, EventPayload.class);

        // 日志事件
        EVENT_CLASSES.put(8, EventPayload.class);

        // 聚合事件
        EVENT_CLASSES.put(9, AggregatedEvent.class);

        // 页面事件
        EVENT_CLASSES.put(10, PageEvent.class);

        // 事件包装
        EVENT_CLASSES.put(101, WrappedEvent.class);

        EVENT_CLASSES.put(11, EventPayload.class);
    }

    /**
     * 判断事件是否有效
     *
     * @param event 事件
     * @return 是否有效
     */
    public static boolean isValidEvent(IEvent event) {
        return event != null && event.isValid();
    }

    /**
     * 合并列表中的重复事件
     *
     * @param eventList 待合并的事件列表
     */
    private static List<AggregatedEvent> mergeEvents(List<AggregatedEvent> eventList) {
        // The first event for each key becomes the representative and absorbs later equal ones.
        // For example, (dur 5, count 1) and (dur 7, count 2) with equal identity give one event
        // with dur 12 and count 3; the first input object itself is mutated.
        List<AggregatedEvent> resultList = new LinkedList<>();
        do {
            if (CollectionUtils.isListEmpty(eventList)) {
                // A null or empty input is returned as is rather than as the new list.
                resultList = eventList;
                break;
            }

            Map<AggregatedEvent, AggregatedEvent> eventMap = new HashMap<>();
            AggregatedEvent existEvent = null;
            for (AggregatedEvent event : eventList) {
                if (!isValidEvent(event)) {
                    continue;
                }

                existEvent = eventMap.get(event);
                if (existEvent == null) {
                    eventMap.put(event, event);
                } else {
                    existEvent.merge(event);
                }
            }

            // Output follows HashMap key order, not input order.
            resultList.addAll(eventMap.keySet());
        } while (false);

        return resultList;
    }

    /**
     * 过滤和去重
     *
     * @param srcList       原始列表
     * @param needToMerging 是否需要合并
     * @return 处理后的列表
     */
    public static List<IEvent> filterAndMerge(List<IEvent> srcList, boolean needToMerging) {
        // The given list is changed in place through iterator removal and addAll, so it must
        // support both. A null or empty list yields null.
        do {
            if (CollectionUtils.isListEmpty(srcList)) {
                srcList = null;
                break;
            }

            Iterator<IEvent> itr = srcList.iterator();
            List<AggregatedEvent> mergingEvents = new LinkedList<>();
            AggregatedEvent aggregatedEvent = null;
            IEvent event = null;
            while (itr.hasNext()) {
                event = itr.next();
                if (!isValidEvent(event)) {
                    itr.remove();
                    continue;
                }

                // Without merging, type-9 events stay where they are. With merging, they are
                // removed here and their merged forms appended at the end.
                if (needToMerging && event.getEventType() == 9) {
                    // Any event reporting type 9 must be an AggregatedEvent for this cast.
                    aggregatedEvent = (AggregatedEvent) event;
                    mergingEvents.add(aggregatedEvent);
                    itr.remove();
                }
            }

            if (mergingEvents.size() > 0) {
                srcList.addAll(mergeEvents(mergingEvents));
            }
        } while (false);

        return srcList;
    }

    /**
     * 事件序列化
     *
     * @param event 实体
     * @return 事件序列化
     */
    public static String serializeEvent(IEvent event) {
        // A null or invalid event serializes to null.
        if (!isValidEvent(event)) {
            return null;
        }

        return JsonBeanUtils.toJsonString(event);
    }

    /**
     * 反序列化
     *
     * @param serializedString 序列化数据
     * @return 实体
     */
    public static AbstractEvent deserializeEvent(String serializedString, int eventId) {
        AbstractEvent event = null;
        do {
            // An empty string or an id of zero or less yields null, as does an id missing from the
            // table.
            if (TextUtils.isEmpty(serializedString) || eventId <= 0) {
                break;
            }

            Class<? extends AbstractEvent> clazz = EVENT_CLASSES.get(eventId);
            if (clazz == null) {
                break;
            }

            event = (AbstractEvent) JsonBeanUtils.fromJsonString(serializedString, clazz);
        } while (false);

        return event;
    }
}
