package app.log.event.sender;

import app.common.info.TagLogger;
import app.device.header.DataReport;
import app.event.EventPayload;
import app.log.response.ApiResponse;

import com.galdetix.bigdatalog.log2345.internal.client.ability.IClientImpl;
import com.galdetix.bigdatalog.log2345.internal.client.ability.IEventRecorder;
import com.galdetix.bigdatalog.log2345.internal.event.IEvent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import log2345.core.LogApiClient;

import org.json.JSONObject;

/**
 * Sends the custom events (type 12: click positions and log lines from StatisticClient) to the
 * SDK log address. The other senders never load type 12.
 */
public class CustomEventCommitLoop extends RetryCommitLoop {

    private static final int[] eventTypes = new int[] {
            12
    };

    private IEventRecorder.EventsSnapshot snapshot = null;
    private final String tagName;

    public CustomEventCommitLoop(IClientImpl client, IEventRecorder recorder) {
        super(client, recorder);
        tagName = "CusCmt-" + client.getProjectName();
    }

    @Override
    public String getLogTag() {
        return tagName;
    }

    @Override
    public void clearSnapshot() {
        if (snapshot != null && eventRecorder != null) {
            eventRecorder.removeEventsSnapshot(snapshot);
        }
        snapshot = null;
    }

    @Override
    public List<IEvent> loadEvents(IClientImpl client) {
        List<IEvent> result = new LinkedList<>();
        if (eventRecorder == null) {
            return result;
        }
        IEventRecorder.EventsSnapshot loaded = eventRecorder.getEventsSnapshot(eventTypes);
        if (loaded != null && loaded.isValid()) {
            snapshot = loaded;
            List<IEvent> events = loaded.getEvents();
            if (events != null) {
                result.addAll(events);
            }
        }
        return result;
    }

    @Override
    public boolean sendEvents(IClientImpl client, List<IEvent> events) {
        List<EventPayload> payloads = new ArrayList<>();
        for (IEvent event : events) {
            if (event instanceof EventPayload && event.getEventType() == 12) {
                payloads.add((EventPayload) event);
            } else {
                TagLogger.getLogger(getLogTag()).error("unknown event type %s",
                        event == null ? null : event.getEventType());
            }
        }
        List<JSONObject> bodies = buildJsonBodies(payloads);
        if (bodies.isEmpty()) {
            // Nothing sendable: report success so the snapshot is dropped.
            return true;
        }
        ApiResponse response = LogApiClient.sendSdkLog(client, DataReport.create(client, bodies));
        boolean success = response != null && response.isSuccess();
        if (TagLogger.isEnabled()) {
            TagLogger.getLogger(getLogTag()).debug("response : %s", response);
        }
        return success;
    }
}
