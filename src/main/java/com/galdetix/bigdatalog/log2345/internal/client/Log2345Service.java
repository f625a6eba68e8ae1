package com.galdetix.bigdatalog.log2345.internal.client;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.client.dispatch.ClientManager;
import app.event.AbstractEvent;
import app.event.EventUtils;
import app.event.WrappedEvent;

import com.galdetix.bigdatalog.log2345.internal.client.ability.IClientImpl;
import com.statistic2345.bigdatalog.ILog2345Service;

/**
 * 主进程中的事件接收服务：其他进程的 ServiceEventDispatcher 绑定后把包装好的事件交到这里，
 * 按项目名交给主进程中对应的客户端
 */
public class Log2345Service extends Service {

    private final ILog2345Service.Stub binder = new ILog2345Service.Stub() {
        @Override
        public void addEvent(String serializedEvent) {
            AbstractEvent event = EventUtils.deserializeEvent(serializedEvent, 101);
            if (!(event instanceof WrappedEvent)) {
                return;
            }
            WrappedEvent wrappedEvent = (WrappedEvent) event;
            IClientImpl client = ClientManager.getClientByName(wrappedEvent.getName());
            AbstractEvent innerEvent = wrappedEvent.getEvent();
            if (client != null && innerEvent != null) {
                client.addEvent(innerEvent);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
