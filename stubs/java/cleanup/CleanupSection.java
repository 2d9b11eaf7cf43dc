// Stand-in for datatransport's store clean-up run under the guard (EventStore.cleanUp).
package cleanup;

import store.EventRepository;
import sync.Guard;

public final class CleanupSection implements Guard.CriticalTask {
    private final EventRepository store;

    public CleanupSection(EventRepository store) {
        this.store = store;
    }

    @Override
    public Object execute() {
        return store.cleanUp();
    }
}
