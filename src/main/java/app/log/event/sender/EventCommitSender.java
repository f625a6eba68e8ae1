/*
 * Builds one report from stored events of ten types and posts it, as a RetryCommitLoop subclass.
 * loadEvents takes a recorder snapshot of those types plus the last event saved in the project's
 * preferences. sendEvents merges the events, sorts each one by type into its section of a
 * FullReport, posts the report through LogApiClient and stores activation data on success.
 * clearSnapshot deletes what loadEvents found. The snapshot and lastEvent fields carry state from
 * loadEvents to clearSnapshot, so both must refer to the same batch.
 */
package app.log.event.sender;

import app.common.info.CollectionUtils;
import app.common.info.TagLogger;
import app.device.header.AppLifecycle;
import app.device.header.FullReport;
import app.device.header.PageReport;
import app.event.AggregatedEvent;
import app.event.EventPayload;
import app.event.EventUtils;
import app.event.PageEvent;
import app.log.response.ConfigResponse;
import analytics.tracking.ActivationStore;
import analytics.tracking.EventStorage;

import android.content.Context;

import com.galdetix.bigdatalog.log2345.internal.client.ability.IClientImpl;
import com.galdetix.bigdatalog.log2345.internal.client.ability.IEventRecorder;
import com.galdetix.bigdatalog.log2345.internal.event.IEvent;

import java.util.LinkedList;
import java.util.List;

import log2345.core.LogApiClient;

import org.json.JSONObject;

/**
 * 组装和发送事件
 * 和RetryCommitLoop 一起把事件上报到服务端去
 */
public class EventCommitSender extends RetryCommitLoop {

    /**
     * Type 6 is absent here because SelfCommitSender loads and sends it.
     */
    private static int[] eventTypes = new int[] {
            1,
            2,
            3,
            4,
            5,

            7,
            8,
            9,
            10,
            11
    };

    /**
     * Set by loadEvents. clearSnapshot removes it from the recorder and resets it.
     */
    private IEventRecorder.EventsSnapshot snapshot = null;
    /**
     * Set by loadEvents when the preferences hold a saved event. It tells clearSnapshot to erase
     * that saved event.
     */
    private IEvent lastEvent = null;
    private final String tagName;

    public EventCommitSender(IClientImpl client, IEventRecorder recorder) {
        super(client, recorder);

        tagName = "EveCmt-" + client.getProjectName();
    }

    /**
     * Returns null only when both lists are empty. Otherwise both the launch and terminate parts
     * are set, even if one of them is empty.
     */
    private AppLifecycle buildPayload(List<EventPayload> appLaunchEvents, List<EventPayload> appTerminateEvents) {

        if (CollectionUtils.isListEmpty(appLaunchEvents) && CollectionUtils.isListEmpty(appTerminateEvents)) {
            return null;
        }

        AppLifecycle lifecycle = new AppLifecycle();
        List<JSONObject> launchEventsJsons = buildJsonBodies(appLaunchEvents);
        List<JSONObject> terminateEventsJsons = buildJsonBodies(appTerminateEvents);

        lifecycle.setLaunch(launchEventsJsons);
        lifecycle.setTerminate(terminateEventsJsons);
        return lifecycle;
    }

    private FullReport buildEventsPayload(IClientImpl client, List<IEvent> dispatchEvents) {
        List<EventPayload> launchEvents = new LinkedList<>();
        List<EventPayload> terminateEvents = new LinkedList<>();
        List<EventPayload> actionEvents = new LinkedList<>();
        List<EventPayload> errorEvents = new LinkedList<>();
        List<EventPayload> clickPosEvents = new LinkedList<>();
        List<EventPayload> netEvents = new LinkedList<>();
        final List<EventPayload> logEvents = new LinkedList<>();
        List<AggregatedEvent> aggregatedEvents = new LinkedList<>();
        List<PageEvent> pageEvents = new LinkedList<>();
        List<EventPayload> performanceEvents = new LinkedList<>();
        for (IEvent appEvent : dispatchEvents) {
            // Each loaded type goes into its own part of the body; any other type is logged as
            // unknown and left out.
            switch (appEvent.getEventType()) {
                case 1: launchEvents.add((EventPayload) appEvent); break;
                case 2: terminateEvents.add((EventPayload) appEvent); break;
                case 3: actionEvents.add((EventPayload) appEvent); break;
                case 4: errorEvents.add((EventPayload) appEvent); break;
                case 5: clickPosEvents.add((EventPayload) appEvent); break;
                case 7: netEvents.add((EventPayload) appEvent); break;
                case 8: logEvents.add((EventPayload) appEvent); break;
                // The cast depends on the type: 9 must be an AggregatedEvent, 10 a PageEvent and
                // the rest EventPayload. A mismatch throws ClassCastException and aborts the whole
                // build.
                case 9: aggregatedEvents.add((AggregatedEvent) appEvent); break;
                case 10: pageEvents.add((PageEvent) appEvent); break;
                case 11: performanceEvents.add((EventPayload) appEvent); break;
                default:
                    TagLogger.getLogger(getLogTag()).error("unknown event type %s", appEvent.getEventType());
            }
        }

        FullReport payload = FullReport.create(client);

        List<JSONObject> clickPosEventJsons = buildJsonBodies(clickPosEvents);
        List<JSONObject> logEventJsons = buildJsonBodies(logEvents);

        payload.setClickPosEvents(clickPosEventJsons);
        payload.setLogEvents(logEventJsons);
        payload.setBody(buildPayload(launchEvents, terminateEvents));
        payload.setAction(buildJsonBodies(actionEvents));
        payload.setError(buildJsonBodies(errorEvents));
        // Only the first net-monitor event reaches the report. Any later type-7 events in the same
        // batch are not included.
        payload.setNetmonitor(firstJson(netEvents));
        payload.setPageUseData(toRecord(aggregatedEvents, pageEvents));
        payload.setPerformance(buildJsonBodies(performanceEvents));
        return payload;
    }

    private PageReport toRecord(List<AggregatedEvent> aggregatedEvents, List<PageEvent> pageEvents) {
        return PageReport.of(pageEvents, aggregatedEvents);
    }

    private JSONObject firstJson(List<EventPayload> aggregatedEvents) {
        if (CollectionUtils.isListEmpty(aggregatedEvents)) {
            return null;
        }
        List<JSONObject> jsonObjects = buildJsonBodies(aggregatedEvents);

        // Returns null when the converted list is empty, otherwise its first element.
        return CollectionUtils.isListNotEmpty(jsonObjects) ? jsonObjects.get(0) : null;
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

        // The saved event is erased from preferences only when loadEvents found one.
        if (lastEvent != null) {
            EventStorage.clearLastEvent(getPrefAccessor());
        }
        lastEvent = null;
        snapshot = null;
    }

    @Override
    public List<IEvent> loadEvents(IClientImpl client) {

        IEventRecorder recorder = this.eventRecorder;
        List<IEvent> result = new LinkedList<>();
        IEventRecorder.EventsSnapshot snapshot = recorder.getEventsSnapshot(eventTypes);
        // The field is replaced only by a valid snapshot. A null or invalid one leaves the
        // previous value in place for clearSnapshot.
        if (snapshot != null && snapshot.isValid()) {
            this.snapshot = snapshot;
            List<IEvent> snapshotEvents = snapshot.getEvents();
            if (snapshotEvents != null && snapshotEvents.size() > 0) {
                result.addAll(snapshotEvents);
            }
        }


        // The saved last event is appended after the snapshot events, so it is always at the end
        // of the result.
        IEvent appEvent = EventStorage.loadLastEvent(client.getProjectPrefAccessor());
        if (appEvent != null) {
            lastEvent = appEvent;
            result.add(appEvent);
        }

        return result;
    }

    @Override
    public boolean sendEvents(IClientImpl client, List<IEvent> events) {

        boolean debug = TagLogger.isEnabled();

        // When merging leaves nothing, for example after an empty load, the method returns false
        // without posting.
        List<IEvent> dispatchEvents = EventUtils.filterAndMerge(events, true);

        if (CollectionUtils.isListEmpty(dispatchEvents)) {
            return false;
        }
        Context context = client.getContext();

        client.getProjectName();
        FullReport postBody = buildEventsPayload(client, dispatchEvents);


        if (debug) {
            TagLogger.getLogger(getLogTag()).debug("post body: %s", postBody);
        }

        ConfigResponse httpResponse = LogApiClient.reportSingleEvent(client, postBody);
        // Success requires a response whose status is true. A null response or a false status
        // counts as failure.
        boolean success = httpResponse != null && httpResponse.isStatus();

        if (debug) {
            TagLogger.getLogger(getLogTag()).debug("response : %s", httpResponse);
        }


        if (success) {
            // Activation data is stored only from a successful response.
            ActivationStore.storeActivation(context, httpResponse);
        }

        return success;
    }

    /**
     * Asks the base loop to run at once instead of waiting for its schedule.
     */
    public void flushPending() {
        // 立即执行
        triggerNow();
    }
}
