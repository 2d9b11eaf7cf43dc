package events;

/** Something that happened, passed to an EventListener. */
public interface Event {
}
