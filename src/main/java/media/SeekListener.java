/*
 * One call per seek, carrying the target position as a long.
 */
package media;

/** Told of the position a seek goes to. */
public interface SeekListener {
    void setPosition(long position);
}
