package com.galdetix.bigdatalog.log2345.internal.client.ability;

import com.galdetix.bigdatalog.log2345.internal.event.IEvent;

import java.util.List;

/**
 * 事件的本地记录：写入、按类型取出快照、发送成功后删除快照中的事件
 */
public interface IEventRecorder {

    void recordEvents(List<IEvent> events);

    EventsSnapshot getEventsSnapshot(int[] eventTypes);

    void removeEventsSnapshot(EventsSnapshot snapshot);

    /**
     * 某一时刻取出的一批事件
     */
    interface EventsSnapshot {

        List<IEvent> getEvents();

        boolean isValid();
    }
}
