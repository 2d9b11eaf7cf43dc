// Stand-in for a measurement library flag accessor: INSTANCE.flag.zza() gives its flag at its default.
package com.google.android.gms.internal.measurement;

public final class ConfigFlag {
    public static final ConfigFlag INSTANCE = new ConfigFlag();

    public final FlagGroup flag = new FlagGroup();

    private ConfigFlag() {
    }
}
