// Stand-in for a measurement library flag accessor: w.v.zza() gives its flag at its default.
package com.google.android.gms.internal.measurement;

public final class w_2 {
    public static final w_2 w = new w_2();

    public final FlagGroup v = new FlagGroup();

    private w_2() {
    }
}
