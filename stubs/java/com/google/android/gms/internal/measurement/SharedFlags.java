// Stand-in for a measurement library flag accessor: FLAGS.zza() gives its flags at their defaults.
package com.google.android.gms.internal.measurement;

public final class SharedFlags {
    public static final FlagGroup FLAGS = new FlagGroup();

    private SharedFlags() {
    }
}
