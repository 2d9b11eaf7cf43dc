/*
 * A single argument-less shutdown call; what it stops is up to the implementer.
 */
package media;

/** Something that can be shut down, such as a loader's worker. */
public interface Shutdownable {
    void shutdown();
}
