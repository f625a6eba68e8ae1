/*
 * Forwards events from this process to a bound service over the binder. The constructor binds only
 * when the auto-start config flag is set, and the connection callbacks keep the shared service
 * field set or cleared. addEvent wraps the event with the app key, serializes it and passes it to
 * that service. Events that arrive before the service connects, or after it disconnects, are
 * dropped, not queued, and the send, flush and commit calls do nothing here.
 */
package app.client.dispatch;

import app.common.info.TagLogger;
import app.event.EventUtils;
import app.event.WrappedEvent;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.galdetix.bigdatalog.log2345.internal.client.Log2345Service;
import com.galdetix.bigdatalog.log2345.internal.client.ability.IEventDispatcher;
import com.galdetix.bigdatalog.log2345.internal.event.IEvent;
import com.statistic2345.bigdatalog.ILog2345Service;

/**
 * 通过绑定{@link Log2345Service}将统计事件交给服务处理
 */
public class ServiceEventDispatcher implements IEventDispatcher {
    private static final String logTag = "ServiceEventDispatcher";

    private final String appKey;
    private final Context context;
    private ILog2345Service service;
    /**
     * Android runs these callbacks on the main thread, and they write the field that addEvent
     * reads. A disconnect clears it first, so no call goes to a dead binder, and then binds again.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ServiceEventDispatcher.this.service = ILog2345Service.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            ServiceEventDispatcher.this.service = null;
            // 连接断开后重新绑定
            bindService(context);
        }
    };
    /**
     * Read once at construction; when false the service is never bound, so every addEvent returns
     * early.
     */
    private final boolean mainProject;

    public ServiceEventDispatcher(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
        mainProject = app.ads.bigdatalog.BigDataConfig.isAutoStart();
        if (mainProject) {
            bindService(context);
        }
    }

    /**
     * BIND_AUTO_CREATE starts the service if it is not running. Any failure from the bind call is
     * swallowed and leaves service null, so later events are skipped.
     */
    private void bindService(Context context) {
        try {
            context.bindService(new Intent(context, Log2345Service.class), connection, Context.BIND_AUTO_CREATE);
        } catch (Throwable ignore) {
        }
    }

    private boolean isEnabled() {
        return mainProject;
    }

    @Override
    public void addEvent(IEvent event) {
        // Checked before wrapping so that no work is done while the service is not yet connected.
        if (!isEnabled() || !EventUtils.isValidEvent(event) || service == null) {
            return;
        }
        WrappedEvent wrappedEvent = WrappedEvent.create(appKey, event);
        // The wrapped event is validated again, because the app key and the event together must
        // pass the same check before serialization.
        if (!EventUtils.isValidEvent(wrappedEvent)) {
            return;
        }
        if (TagLogger.isEnabled()) {
            TagLogger.getLogger(logTag)
                    .verbose("addEvent : %s", event.toString());
        }
        // A remote or serialization failure is only logged at verbose level; the event is not
        // retried.
        try {
            service.addEvent(EventUtils.serializeEvent(wrappedEvent));
        } catch (Exception e) {
            TagLogger.getLogger(logTag)
                    .verbose("addEvent error : %s", e.getMessage());
        }
    }

    /**
     * Delivery-timing calls have no effect in this dispatcher; only addEvent sends anything.
     */
    @Override
    public void sendNow() {

    }

    @Override
    public void flushAndSendNow() {

    }

    @Override
    public void startCommit() {

    }
}
