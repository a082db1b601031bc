// Stand-in for datatransport's event store (transport-runtime): events are kept in memory on the device and never
// sent, with the next upload time of each transport context.
package com.google.android.datatransport.runtime.scheduling.persistence;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventStore {
    private final Map<TransportContext, List<EventInternal>> events = new HashMap<>();
    private final Map<TransportContext, Long> nextCallTimes = new HashMap<>();
    private final List<Object> failed = new ArrayList<>();

    public synchronized void persist(TransportContext context, EventInternal event) {
        events.computeIfAbsent(context, c -> new ArrayList<>()).add(event);
    }

    /** The events stay stored. */
    public synchronized void recordFailure(Iterable<?> persistedEvents) {
        for (Object event : persistedEvents) {
            failed.add(event);
        }
    }

    public synchronized void recordNextCallTime(long timestampMs, TransportContext context) {
        nextCallTimes.put(context, timestampMs);
    }

    /** Forgets the failure marks; returns how many there were. */
    public synchronized int cleanUp() {
        final int n = failed.size();
        failed.clear();
        return n;
    }

    public synchronized List<EventInternal> loadAll(TransportContext context) {
        final List<EventInternal> list = events.get(context);
        return list != null ? new ArrayList<>(list) : new ArrayList<>();
    }
}
