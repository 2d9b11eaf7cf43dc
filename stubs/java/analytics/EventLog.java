// Stands in for the analytics client that MainActivity.logEvent reports to: nothing is sent,
// the events are kept in memory.
package analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EventLog {
    private static final List<String> events = Collections.synchronizedList(new ArrayList<>());

    private EventLog() {
    }

    public static void logEvent(String name) {
        events.add(name);
    }

    public static List<String> getEvents() {
        return new ArrayList<>(events);
    }
}
