package app.log.event.sender;

import app.common.info.TagLogger;
import app.event.EventPayload;

import android.os.Handler;
import android.os.HandlerThread;

import com.galdetix.bigdatalog.log2345.internal.client.ability.IClientImpl;
import com.galdetix.bigdatalog.log2345.internal.client.ability.IEventRecorder;
import com.galdetix.bigdatalog.log2345.internal.event.IEvent;
import com.galdetix.bigdatalog.log2345.util.sp.IPrefAccessor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * A send loop run on one shared background thread. Each round loads events (loadEvents), sends
 * them (sendEvents) and, only on success, lets the subclass drop what it sent (clearSnapshot).
 * After a success or an empty round the next round comes after the normal interval; after a
 * failure the wait doubles from RETRY_BASE_MILLIS up to the normal interval.
 */
public abstract class RetryCommitLoop {

    /** Delay of the first round after scheduleDefault. */
    protected static final long DEFAULT_FIRST_DELAY_MILLIS = 10_000L;
    /** Wait between rounds. */
    protected static final long DEFAULT_INTERVAL_MILLIS = 60_000L;
    /** First wait after a failed round. */
    protected static final long RETRY_BASE_MILLIS = 5_000L;

    private static HandlerThread sharedThread;

    protected final IClientImpl client;
    protected final IEventRecorder eventRecorder;

    private final Handler handler;
    private long retryDelay = RETRY_BASE_MILLIS;
    private boolean scheduled;

    private final Runnable roundTask = new Runnable() {
        @Override
        public void run() {
            runRound();
        }
    };

    protected RetryCommitLoop(IClientImpl client, IEventRecorder recorder) {
        this.client = client;
        this.eventRecorder = recorder;
        this.handler = new Handler(getSharedThread().getLooper());
    }

    protected RetryCommitLoop(IClientImpl client) {
        this(client, null);
    }

    private static synchronized HandlerThread getSharedThread() {
        if (sharedThread == null) {
            sharedThread = new HandlerThread("log2345-commit");
            sharedThread.start();
        }
        return sharedThread;
    }

    public abstract String getLogTag();

    /**
     * The events for one round; an empty list skips sending.
     */
    public abstract List<IEvent> loadEvents(IClientImpl client);

    /**
     * Sends the events; true when the server accepted them.
     */
    public abstract boolean sendEvents(IClientImpl client, List<IEvent> events);

    /**
     * Called after a successful send, to remove what was sent.
     */
    public abstract void clearSnapshot();

    /**
     * The time between rounds; subclasses may send less often.
     */
    protected long getIntervalMillis() {
        return DEFAULT_INTERVAL_MILLIS;
    }

    /**
     * The client's own statistics storage.
     */
    protected IPrefAccessor getPrefAccessor() {
        return client == null ? null : client.getProjectPrefAccessor();
    }

    /**
     * The payloads of the valid events, in order; events without a payload are left out.
     */
    protected List<JSONObject> buildJsonBodies(List<EventPayload> events) {
        if (events == null || events.isEmpty()) {
            return Collections.emptyList();
        }
        List<JSONObject> bodies = new ArrayList<>(events.size());
        for (EventPayload event : events) {
            if (event != null && event.isValid() && event.getPayload() != null) {
                bodies.add(event.getPayload());
            }
        }
        return bodies;
    }

    /**
     * Starts the loop with its first round after DEFAULT_FIRST_DELAY_MILLIS; later calls do
     * nothing.
     */
    public synchronized void scheduleDefault() {
        if (scheduled) {
            return;
        }
        scheduled = true;
        handler.postDelayed(roundTask, DEFAULT_FIRST_DELAY_MILLIS);
    }

    /**
     * Runs a round as soon as the loop thread is free; later rounds follow as usual.
     */
    public synchronized void triggerNow() {
        scheduled = true;
        handler.removeCallbacks(roundTask);
        handler.post(roundTask);
    }

    private void runRound() {
        boolean success = true;
        try {
            List<IEvent> events = loadEvents(client);
            if (events != null && !events.isEmpty()) {
                success = sendEvents(client, events);
                if (success) {
                    clearSnapshot();
                }
            }
        } catch (Exception e) {
            success = false;
            TagLogger.getLogger(getLogTag()).error("commit round failed: %s", e);
        }
        long delay;
        if (success) {
            retryDelay = RETRY_BASE_MILLIS;
            delay = getIntervalMillis();
        } else {
            delay = retryDelay;
            retryDelay = Math.min(retryDelay * 2, getIntervalMillis());
        }
        handler.removeCallbacks(roundTask);
        handler.postDelayed(roundTask, delay);
    }
}
