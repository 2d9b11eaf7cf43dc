/*
 * Wraps a non-null byte array as a Glide Resource whose size is the array length. get hands back
 * that same array, not a copy, and recycle releases nothing.
 */
package bytes;

import java.util.Objects;

import com.bumptech.glide.load.engine.Resource;

public final class ByteArrayResource implements Resource<byte[]> {
    public final byte[] bytes;

    @Override
    public void recycle() {
    }

    public ByteArrayResource(byte[] bytes) {
        Objects.requireNonNull(bytes, "Argument must not be null");
        this.bytes = bytes;
    }

    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override
    public int getSize() {
        return this.bytes.length;
    }

    @Override
    public byte[] get() {
        return this.bytes;
    }
}
