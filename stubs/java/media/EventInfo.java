// Stand-in for the ads SDK player's analytics event time: when the event was made.
package media;

public final class EventInfo {
    public final long realtimeMs;

    public EventInfo(long realtimeMs) {
        this.realtimeMs = realtimeMs;
    }
}
