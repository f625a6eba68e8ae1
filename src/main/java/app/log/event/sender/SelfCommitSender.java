/*
 * Sends stored events of type 6 as a ListReport through LogApiClient.reportCheatData, as a
 * RetryCommitLoop subclass that works alongside EventCommitSender on the same recorder. loadEvents
 * takes a snapshot of type-6 events and keeps it in a field. clearSnapshot removes that snapshot
 * from the recorder. sendEvents builds the list request and reports success only when the response
 * exists and its status is true.
 */
package app.log.event.sender;

import app.common.info.TagLogger;
import app.device.header.ListReport;
import app.log.response.ConfigResponse;

import com.galdetix.bigdatalog.log2345.internal.client.ability.IClientImpl;
import com.galdetix.bigdatalog.log2345.internal.client.ability.IEventRecorder;
import com.galdetix.bigdatalog.log2345.internal.event.IEvent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.event.EventPayload;
import log2345.core.LogApiClient;

import org.json.JSONObject;

/**
 * 组装和发送类型为 6 的事件
 * 和RetryCommitLoop 一起把事件上报到服务端去
 */
public class SelfCommitSender extends RetryCommitLoop {

    private static int[] eventTypes = new int[] {
            6
    };

    /**
     * Set by loadEvents and cleared by clearSnapshot, which also removes it from the recorder.
     */
    private IEventRecorder.EventsSnapshot snapshot = null;
    private final String tagName;

    public SelfCommitSender(IClientImpl client, IEventRecorder recorder) {
        super(client, recorder);

        tagName = "SelfCmt-" + client.getProjectName();

    }

    private ListReport buildRequest(IClientImpl client, List<IEvent> events) {
        List<EventPayload> selfLogEvents = new ArrayList<>();
        for (IEvent event : events) {
            // Events of other types are logged and left out of the request. The request is still
            // built and posted when no event is of type 6.
            if (event.getEventType() == 6) {
                selfLogEvents.add((EventPayload) event);
            } else {
                TagLogger.getLogger(getLogTag()).error("unknown event type %s", event.getEventType());
            }
        }

        List<JSONObject> jsonObjects = buildJsonBodies(selfLogEvents);
        return ListReport.create(client, jsonObjects);
    }

    @Override
    public String getLogTag() {
        return tagName;
    }

    @Override
    public void clearSnapshot() {
        if (snapshot != null) {
            eventRecorder.removeEventsSnapshot(snapshot);
        }
        snapshot = null;
    }

    @Override
    public List<IEvent> loadEvents(IClientImpl client) {
        IEventRecorder recorder = this.eventRecorder;
        List<IEvent> result = new LinkedList<>();
        IEventRecorder.EventsSnapshot snapshot = recorder.getEventsSnapshot(eventTypes);
        // Only a valid snapshot replaces the field. A null or invalid one leaves the earlier value
        // for clearSnapshot.
        if (snapshot != null && snapshot.isValid()) {
            this.snapshot = snapshot;
            List<IEvent> snapshotEvents = snapshot.getEvents();
            if (snapshotEvents != null && snapshotEvents.size() > 0) {
                result.addAll(snapshotEvents);
            }
        }
        return result;
    }

    @Override
    public boolean sendEvents(IClientImpl client, List<IEvent> events) {

        // Unlike EventCommitSender, there is no merge step and no empty check, so an empty event
        // list still produces a post.
        ListReport request = buildRequest(client, events);
        boolean debug = TagLogger.isEnabled();
        if (debug) {
            TagLogger.getLogger(getLogTag()).debug("post body: %s", request);
        }

        ConfigResponse httpResponse = LogApiClient.reportCheatData(client, request);
        boolean success = httpResponse != null && httpResponse.isStatus();

        if (debug) {
            TagLogger.getLogger(getLogTag()).debug("response : %s", httpResponse);
        }

        // Unlike EventCommitSender, a successful response does not store activation data.
        return success;
    }
}
