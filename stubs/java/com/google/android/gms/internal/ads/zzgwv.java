// Stand-in for the ads SDK's immutable byte string: n() is its size, k(i) the byte at i.
package com.google.android.gms.internal.ads;

public final class zzgwv {
    private final byte[] bytes;

    public zzgwv(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public int n() {
        return bytes.length;
    }

    public byte k(int index) {
        return bytes[index];
    }
}
