// Stand-in for the ads SDK player's analytics event data.
package media;

public final class EventData {
    public final Object value;

    public EventData(Object value) {
        this.value = value;
    }
}
