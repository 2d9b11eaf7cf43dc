/*
 * Called with a track index and kind; returns the OutputTarget for that track.
 */
package media;

/** Gives the output for track number index of the given kind. */
public interface TrackOutputFactory {
    OutputTarget createPolicy(int index, int kind);
}
