/*
 * Serves reads and skips from an in-memory array by moving one position forward. Both check the
 * bytes left before acting, so a failed read or skip throws and leaves the position unchanged.
 */
package media;

/**
 * Media bytes read in order from the start, as a container sniffer reads them. Running out of
 * bytes in the middle of a read throws IllegalStateException.
 */
public final class ExtractorInput {
    private final byte[] data;
    private final long length;
    private int position;

    /** knownLength false reports the length as unknown (-1), as a stream would. */
    public ExtractorInput(byte[] data, boolean knownLength) {
        this.data = data;
        // An unknown length is reported as -1, but reads still stop at the array's end.
        this.length = knownLength ? data.length : -1L;
    }

    public long getLength() {
        return length;
    }

    public long getPosition() {
        return position;
    }

    /** Returns false when the input was already at its end and allowEndOfInput is set. */
    public boolean readFullyOrEnd(byte[] target, int offset, int count, boolean allowEndOfInput) {
        // Only an exact end counts. With 10 bytes, a read at position 10 returns false, but a
        // 4-byte read at position 8 throws.
        if (position == data.length && allowEndOfInput) {
            return false;
        }
        if (data.length - position < count) {
            throw new IllegalStateException("End of input after " + position + " bytes");
        }
        System.arraycopy(data, position, target, offset, count);
        position += count;
        return true;
    }

    public void readFully(byte[] target, int offset, int count) {
        // With allowEndOfInput false this never returns false, so dropping the result loses
        // nothing.
        readFullyOrEnd(target, offset, count, false);
    }

    public void skipFully(int count) {
        if (data.length - position < count) {
            throw new IllegalStateException("End of input after " + position + " bytes");
        }
        position += count;
    }
}
