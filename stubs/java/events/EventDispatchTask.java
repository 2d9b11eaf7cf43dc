// Stand-in for the ads SDK player's analytics event task: the event time and its data.
package events;

import media.EventData;
import media.EventInfo;

public final class EventDispatchTask {
    public final EventInfo info;
    public final EventData data;

    public EventDispatchTask(EventInfo info, EventData data) {
        this.info = info;
        this.data = data;
    }
}
