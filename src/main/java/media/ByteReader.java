/*
 * A cursor over a reusable byte buffer. reset rewinds it, and each read consumes bytes big-endian,
 * building wider values from narrower reads. No read checks position against limit; only the array
 * bounds stop it.
 */
package media;

/** Reads big-endian values from a byte array, moving its position forward. */
public final class ByteReader {
    public byte[] data;
    public int position;
    public int limit;

    public ByteReader(int limit) {
        this.data = new byte[limit];
        this.limit = limit;
    }

    /** Starts over at position 0 with the given limit, growing the array when it is too small. */
    public void reset(int limit) {
        if (data.length < limit) {
            data = new byte[limit];
        }
        position = 0;
        this.limit = limit;
    }

    public void skipBytes(int count) {
        position += count;
    }

    public void skipWord(int count) {
        skipBytes(count);
    }

    public int readUnsignedByte() {
        return data[position++] & 0xff;
    }

    public int readUnsignedShort() {
        return (readUnsignedByte() << 8) | readUnsignedByte();
    }

    public int readInt() {
        // The result is signed: bytes FF FF FF FF give -1, and readUnsignedInt masks the same bits
        // to 4294967295.
        return (readUnsignedShort() << 16) | readUnsignedShort();
    }

    public long readUnsignedInt() {
        return readInt() & 0xffffffffL;
    }

    public long readLong() {
        return (readUnsignedInt() << 32) | readUnsignedInt();
    }

    public long readUnsignedLong() {
        return readLong();
    }

    /**
     * Reads a number coded as in UTF-8 (one to seven bytes, as FLAC frame headers write it).
     * Throws NumberFormatException for a bad first or continuation byte.
     */
    public long readUtf8Number() {
        int first = data[position] & 0xff;
        int length = 0;
        // Counts the leading one bits of the first byte: 0xC3 (110xxxxx) gives 2, an ASCII byte
        // gives 0, and 0xFF gives 8.
        while (length < 8 && (first & (0x80 >>> length)) != 0) {
            length++;
        }
        if (length == 1 || length > 7) {
            throw new NumberFormatException("Invalid UTF-8 sequence first byte: " + first);
        }
        // Trace for C3 A9: the first byte keeps 0x03, and each continuation byte then adds six
        // bits, giving (3 << 6) | 0x29 = 233.
        long value = length == 0 ? first : first & (0x7f >>> length);
        for (int i = 1; i < length; i++) {
            int next = data[position + i] & 0xff;
            if ((next & 0xc0) != 0x80) {
                throw new NumberFormatException("Invalid UTF-8 sequence continuation byte: " + value);
            }
            value = (value << 6) | (next & 0x3f);
        }
        // Length 0 is a single-byte number, so the position still moves by one.
        position += Math.max(length, 1);
        return value;
    }
}
