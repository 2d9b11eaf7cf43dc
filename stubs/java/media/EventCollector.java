// Stand-in for the ads SDK player's analytics collector. Analytics are not rebuilt: each event
// sent is kept in memory with its code.
package media;

import android.os.SystemClock;

import events.EventDispatchTask;

import java.util.ArrayList;
import java.util.List;

public final class EventCollector {
    public final List<Integer> codes = new ArrayList<>();
    public final List<EventDispatchTask> tasks = new ArrayList<>();

    public EventInfo createEventInfo() {
        return new EventInfo(SystemClock.elapsedRealtime());
    }

    public synchronized void send(EventInfo info, int code, EventDispatchTask task) {
        codes.add(code);
        tasks.add(task);
    }
}
