// Stand-in for a measurement library flag accessor: w.v.zza() gives its flag at its default.
package com.google.android.gms.internal.measurement;

public final class b0_2 {
    public static final b0_2 w = new b0_2();

    public final FlagGroup v = new FlagGroup();

    private b0_2() {
    }
}
