// Stand-in for a measurement library flag accessor: INSTANCE.flag.zza() gives its flag at its default.
package com.google.android.gms.internal.measurement;

public final class SupplierFlag {
    public static final SupplierFlag INSTANCE = new SupplierFlag();

    public final FlagGroup flag = new FlagGroup();

    private SupplierFlag() {
    }
}
