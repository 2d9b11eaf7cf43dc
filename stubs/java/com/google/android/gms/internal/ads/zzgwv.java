// Stand-in for the ads SDK's immutable byte string: size() is its size, byteAt(i) the byte at i.
package com.google.android.gms.internal.ads;

public final class zzgwv {
    private final byte[] bytes;

    public zzgwv(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public int size() {
        return bytes.length;
    }

    public byte byteAt(int index) {
        return bytes[index];
    }
}
