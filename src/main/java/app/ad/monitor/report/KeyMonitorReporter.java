/*
 * Logs each monitor event through MonitorLogger and then passes the same arguments to an optional
 * delegate. A single shared instance lives in InstanceHolder and is created when that holder class
 * is first used.
 */
package app.ad.monitor.report;

import app.report.MonitorLogger;

import com.tanx.exposer.framework.tanxc_do.tanxc_do;

public class KeyMonitorReporter implements tanxc_do {
    public tanxc_do delegate;

    public static class InstanceHolder {
        public static KeyMonitorReporter instance = new KeyMonitorReporter();
    }

    @Override
    public void tanxc_do(String tag, String key, String msg) {
        MonitorLogger.logEvent("KeyMonitor", tag, key, msg);
        // Logging happens first, even when no delegate is set.
        if (delegate != null) {
            delegate.tanxc_do(tag, key, msg);
        }
    }

    @Override
    public void tanxc_do(String tag, String key, String msg, String code, String extras) {
        MonitorLogger.logDetailedEvent(tag, key, msg, code, extras);
        if (delegate != null) {
            delegate.tanxc_do(tag, key, msg, code, extras);
        }
    }
}
