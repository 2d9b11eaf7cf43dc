/*
 * The listener arrives typed as Object, and the event decides how to call it.
 */
package playback;

/** An event delivered to one listener. */
public interface ListenerEvent {
    void accept(Object listener);
}
