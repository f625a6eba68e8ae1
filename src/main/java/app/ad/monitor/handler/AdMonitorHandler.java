/*
 * Relays the three monitor callbacks to a delegate by posting a task to a lazily created Handler.
 * The delegate's methods then run on the looper the delegate reports, or otherwise on the looper
 * of the thread that first needed the handler. Each callback drops the event when no delegate is
 * set, and each task checks the delegate again when it runs.
 */
package app.ad.monitor.handler;

import app.report.ReportPayload;

import android.os.Handler;
import android.os.Looper;

import com.tanx.exposer.achieve.AdMonitorType;
import com.tanx.exposer.achieve.tanxc_do.tanxc_do;

/**
 * Forwards monitor callbacks to the delegate on the delegate's looper.
 */
public class AdMonitorHandler implements tanxc_do {

    public Handler handler;
    public tanxc_do delegate;

    /**
     * Synchronized so that concurrent first calls create only one Handler. The looper is fixed
     * when the Handler is created, so a delegate set or changed later does not move it.
     */
    public final synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(tanxc_do());
        }
        return handler;
    }

    @Override
    public Looper tanxc_do() {
        return delegate != null && delegate.tanxc_do() != null
                ? delegate.tanxc_do() : Looper.myLooper();
    }

    @Override
    public void tanxc_if(int event, String key, String message, AdMonitorType monitorType, ReportPayload payload) {
        if (delegate == null) {
            return;
        }
        getHandler().post(new IfEventTask(this , event, key, message, monitorType ,payload));
    }

    @Override
    public void tanxc_do(int eventType, String key, String message, AdMonitorType monitorType , ReportPayload payload) {
        if (delegate == null) {
            return;
        }
        getHandler().post(new DoEventTask(this , eventType, key, message, monitorType , payload));
    }

    @Override
    public void tanxc_do(String key, AdMonitorType monitorType , ReportPayload payload) {
        if (delegate == null) {
            return;
        }
        getHandler().post(new StringEventTask(this , key, monitorType , payload));
    }
}
