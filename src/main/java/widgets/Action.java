/*
 * A single no-argument callback with no result.
 */
package widgets;

/** A piece of work run once when called. */
public interface Action {
    void run();
}
