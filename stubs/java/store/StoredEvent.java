// Stand-in for datatransport's PersistedEvent: one event kept in the in-memory store.
package store;

public final class StoredEvent {
    private final Object event;

    public StoredEvent(Object event) {
        this.event = event;
    }

    public Object getEvent() {
        return event;
    }
}
