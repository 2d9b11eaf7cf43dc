/*
 * Receives a tag and a message for debugging; unless overridden, logDebug discards both.
 */
package callbacks;

/** Hears debug messages; an implementer that does not log keeps the empty default. */
public interface Callback {
    default void logDebug(String tag, String msg) {
    }
}
