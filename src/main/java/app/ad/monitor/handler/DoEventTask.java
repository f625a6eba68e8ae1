/*
 * Runnable that holds the arguments of one five-argument tanxc_do callback and replays them on the
 * delegate when AdMonitorHandler's handler runs it.
 */
package app.ad.monitor.handler;

import app.report.ReportPayload;

import com.tanx.exposer.achieve.AdMonitorType;

public class DoEventTask implements Runnable {

	public final AdMonitorHandler outer;
	public final int code;
	public final String key;
	public final String msg;
	public final AdMonitorType type;
	public final ReportPayload payload;

	public DoEventTask(AdMonitorHandler handler, int eventType, String key, String message, AdMonitorType type, ReportPayload payload) {
		this.outer = handler;
		this.code = eventType;
		this.key = key;
		this.msg = message;
		this.type = type;
		this.payload = payload;
	}

	@Override
	public void run() {
		// The delegate is read from the outer handler when the task runs, so an event posted
		// before the delegate was cleared is dropped.
		if (outer.delegate != null)
			outer.delegate.tanxc_do(code, key, msg, type, payload);
	}
}
