/*
 * A mutable out-parameter: the reader sets value, then the caller reads it.
 */
package media;

/** Holds a long that a reader writes back, such as a frame's first sample number. */
public final class LongHolder {
    public long value;
}
