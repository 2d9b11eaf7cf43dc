/*
 * Implementers expose one argument-less reset action.
 */
package listeners;

/** Something that can be reset. */
public interface Resettable {
    void reset();
}
