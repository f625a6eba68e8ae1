package com.melvinex.core.statistics.filter;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import statistics.EventBuilder;

/**
 * Lets an event with a filter key through once per key, until the key is removed; events
 * without a key always pass.
 */
public class StatisticsOnceFilter {
    private static final String SEPARATOR = "|";
    private static volatile StatisticsOnceFilter instance;

    private final Set<String> sent = ConcurrentHashMap.newKeySet();

    public static StatisticsOnceFilter getInstance() {
        if (instance == null) {
            synchronized (StatisticsOnceFilter.class) {
                if (instance == null) {
                    instance = new StatisticsOnceFilter();
                }
            }
        }
        return instance;
    }

    /**
     * True when the event may be sent.
     */
    public boolean filter(EventBuilder builder) {
        if (builder == null || TextUtils.isEmpty(builder.getFilterKey())) {
            return true;
        }
        return filter(builder.getFilterKey(), builder.getEventId());
    }

    /**
     * True the first time this key sends this event.
     */
    public boolean filter(String key, String event) {
        return sent.add(key + SEPARATOR + event);
    }

    /**
     * Forgets everything the key sent, so its events pass again.
     */
    public void remove(String key) {
        Iterator<String> iterator = sent.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().startsWith(key + SEPARATOR)) {
                iterator.remove();
            }
        }
    }
}
