/*
 * Entries arrive typed only as Object; the implementation interprets them.
 */
package media;

/** Handles one entry handed to it. */
public interface EntryHandler {
    void handle(Object entry);
}
