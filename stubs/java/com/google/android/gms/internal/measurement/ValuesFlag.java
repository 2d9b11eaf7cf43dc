// Stand-in for a measurement library flag accessor: INSTANCE.flag.zza() gives its flag at its default.
package com.google.android.gms.internal.measurement;

public final class ValuesFlag {
    public static final ValuesFlag INSTANCE = new ValuesFlag();

    public final FlagGroup flag = new FlagGroup();

    private ValuesFlag() {
    }
}
