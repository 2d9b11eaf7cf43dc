// Stand-in for datatransport's EventStore, kept in memory: pending events per upload context,
// their failure counts and each context's next call time.
package store;

import contexts.UploadContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class EventRepository {
    private final Map<UploadContext, List<StoredEvent>> pending = new HashMap<>();
    public final Map<StoredEvent, Integer> failures = new HashMap<>();
    public final Map<UploadContext, Long> nextCallTimes = new HashMap<>();

    /**
     * Never returns null and has no size limit, unlike the SQLite EventStore, which gives null
     * when full.
     */
    public synchronized StoredEvent persist(UploadContext context, Object event) {
        StoredEvent stored = new StoredEvent(event);
        pending.computeIfAbsent(context, c -> new ArrayList<>()).add(stored);
        return stored;
    }

    /**
     * Returns every pending event; the real store's loadBatch caps a batch at its configured size.
     */
    public synchronized Iterable<StoredEvent> loadEvents(UploadContext context) {
        List<StoredEvent> events = pending.get(context);
        return events == null ? new ArrayList<>() : new ArrayList<>(events);
    }

    public synchronized boolean hasPendingEvents(UploadContext context) {
        List<StoredEvent> events = pending.get(context);
        return events != null && !events.isEmpty();
    }

    /** Failed events stay pending; each failure is counted. */
    public synchronized void recordFailure(Iterable<StoredEvent> events) {
        for (StoredEvent event : events) {
            failures.merge(event, 1, Integer::sum);
        }
    }

    /** Sent events leave the store. */
    public synchronized void recordSuccess(Iterable<StoredEvent> events) {
        for (StoredEvent event : events) {
            failures.remove(event);
            for (List<StoredEvent> list : pending.values()) {
                list.remove(event);
            }
        }
    }

    public synchronized void recordNextCallTime(UploadContext context, long time) {
        nextCallTimes.put(context, time);
    }

    /** Nothing expires in memory, so nothing is removed. */
    public synchronized int cleanUp() {
        return 0;
    }
}
