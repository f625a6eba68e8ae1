package common.weather.widget.event;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes widget events (such as the minute tick while the screen is on) to the listeners in this
 * process, on the main thread. A sticky event is also kept, per action, and handed to listeners
 * that register later.
 */
public class EventSender {

    /**
     * Told of each widget event.
     */
    public interface Listener {
        void onWidgetEvent(String action, Bundle extras);
    }

    private static volatile EventSender instance;

    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, Bundle> stickyEvents = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private EventSender() {
    }

    public static EventSender getInstance() {
        if (instance == null) {
            synchronized (EventSender.class) {
                if (instance == null) {
                    instance = new EventSender();
                }
            }
        }
        return instance;
    }

    public void register(Listener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        for (Map.Entry<String, Bundle> entry : stickyEvents.entrySet()) {
            deliver(listener, entry.getKey(), entry.getValue());
        }
    }

    public void unregister(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * Sends the event to every listener; extras may be null.
     *
     * @param sticky true to keep the event for listeners registering later
     */
    public void sendEvent(String action, Bundle extras, boolean sticky) {
        if (action == null) {
            return;
        }
        if (sticky) {
            stickyEvents.put(action, extras == null ? Bundle.EMPTY : extras);
        }
        for (Listener listener : listeners) {
            deliver(listener, action, extras);
        }
    }

    public void removeStickyEvent(String action) {
        if (action != null) {
            stickyEvents.remove(action);
        }
    }

    private void deliver(final Listener listener, final String action, final Bundle extras) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            listener.onWidgetEvent(action, extras);
        } else {
            mainHandler.post(() -> listener.onWidgetEvent(action, extras));
        }
    }
}
