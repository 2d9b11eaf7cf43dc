// Stand-in for a measurement library flag accessor: w.v.zza() gives its flag at its default.
package com.google.android.gms.internal.measurement;

public final class y_2 {
    public static final y_2 w = new y_2();

    public final FlagGroup v = new FlagGroup();

    private y_2() {
    }
}
