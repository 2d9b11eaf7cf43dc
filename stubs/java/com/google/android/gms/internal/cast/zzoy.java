// Stand-in for the cast SDK's immutable byte string: h() is its size, d(i) the byte at i.
package com.google.android.gms.internal.cast;

public final class zzoy {
    private final byte[] bytes;

    public zzoy(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public int h() {
        return bytes.length;
    }

    public byte d(int index) {
        return bytes[index];
    }
}
