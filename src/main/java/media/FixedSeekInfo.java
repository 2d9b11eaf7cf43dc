/*
 * Both values are fixed at construction and exposed as public final fields, so the info never
 * changes after it is created.
 */
package media;

/** SeekInfo of a stream that cannot seek: a known (or unset) duration and one start position. */
public final class FixedSeekInfo implements SeekInfo {
    public final long durationUs;
    public final long startPosition;

    public FixedSeekInfo(long durationUs, long startPosition) {
        this.durationUs = durationUs;
        this.startPosition = startPosition;
    }
}
