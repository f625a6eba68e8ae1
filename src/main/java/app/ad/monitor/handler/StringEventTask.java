/*
 * Runnable that holds the arguments of one three-argument tanxc_do callback and replays them on
 * the delegate when AdMonitorHandler's handler runs it.
 */
package app.ad.monitor.handler;

import app.report.ReportPayload;

import com.tanx.exposer.achieve.AdMonitorType;

public class StringEventTask implements Runnable {

	public final AdMonitorHandler outer;
	public final String name;
	public final AdMonitorType type;
	public final ReportPayload payload;

	public StringEventTask(AdMonitorHandler handler, String name, AdMonitorType type, ReportPayload payload) {
		this.outer = handler;
		this.name = name;
		this.type = type;
		this.payload = payload;
	}

	@Override
	public void run() {
		// Skipped if the delegate became null after posting.
		if (outer.delegate != null)
			outer.delegate.tanxc_do(name, type, payload);
	}
}
