package app.log.event.sender;

import app.common.info.TagLogger;
import app.device.header.DurationReport;
import app.log.response.ConfigResponse;

import android.os.SystemClock;

import com.galdetix.bigdatalog.log2345.internal.client.ability.IClientImpl;
import com.galdetix.bigdatalog.log2345.internal.event.IEvent;

import java.util.Collections;
import java.util.List;

import log2345.core.LogApiClient;

/**
 * Used in debug mode only: each round reports the seconds the process has been alive since the
 * previous successful report, as a DurationReport, so a test device shows up as active.
 */
public class ActiveCommitLoop extends RetryCommitLoop {

    private final String tagName;
    private long lastReportedAt = SystemClock.elapsedRealtime();

    public ActiveCommitLoop(IClientImpl client) {
        super(client);
        tagName = "ActCmt-" + client.getProjectName();
    }

    @Override
    public String getLogTag() {
        return tagName;
    }

    /**
     * Sends the report here and returns no events, so sendEvents is never reached.
     */
    @Override
    public List<IEvent> loadEvents(IClientImpl client) {
        long now = SystemClock.elapsedRealtime();
        int seconds = (int) ((now - lastReportedAt) / 1000L);
        if (seconds > 0) {
            DurationReport report = DurationReport.create(client, System.currentTimeMillis(), seconds);
            ConfigResponse response = LogApiClient.reportDataBatch(client, report);
            if (response != null && response.isStatus()) {
                lastReportedAt = now;
            } else if (TagLogger.isEnabled()) {
                TagLogger.getLogger(getLogTag()).warn("active report failed: %s", response);
            }
        }
        return Collections.emptyList();
    }

    @Override
    public boolean sendEvents(IClientImpl client, List<IEvent> events) {
        return true;
    }

    @Override
    public void clearSnapshot() {
    }
}
