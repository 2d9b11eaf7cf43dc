// Stand-in for a measurement library flag accessor: FLAGS.zza() gives its flags at their defaults.
package com.google.android.gms.internal.measurement;

public final class FlagUtilsFlags {
    public static final FlagGroup FLAGS = new FlagGroup();

    private FlagUtilsFlags() {
    }
}
