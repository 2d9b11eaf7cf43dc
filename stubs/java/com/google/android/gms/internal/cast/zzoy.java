// Stand-in for the cast SDK's immutable byte string: size() is its size, byteAt(i) the byte at i.
package com.google.android.gms.internal.cast;

public final class zzoy {
    private final byte[] bytes;

    public zzoy(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public int size() {
        return bytes.length;
    }

    public byte byteAt(int index) {
        return bytes[index];
    }
}
