/*
 * Receives each Event it is handed through its one callback.
 */
package events;

public interface EventListener {
    void onEvent(Event event);
}
