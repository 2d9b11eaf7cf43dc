// Stand-in for a measurement library flag accessor: w.zza() gives its flags at their defaults.
package com.google.android.gms.internal.measurement;

public final class p_2 {
    public static final FlagGroup w = new FlagGroup();

    private p_2() {
    }
}
