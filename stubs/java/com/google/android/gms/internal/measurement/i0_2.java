// Stand-in for a measurement library flag accessor: w.v.zza() gives its flag at its default.
package com.google.android.gms.internal.measurement;

public final class i0_2 {
    public static final i0_2 w = new i0_2();

    public final FlagGroup v = new FlagGroup();

    private i0_2() {
    }
}
