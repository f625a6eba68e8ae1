package com.galdetix.bigdatalog.log2345.internal.client.ability;

import com.galdetix.bigdatalog.log2345.internal.event.IEvent;

/**
 * 事件分发：接收事件、触发提交
 */
public interface IEventDispatcher {

    void addEvent(IEvent event);

    void flushAndSendNow();

    void sendNow();

    void startCommit();
}
