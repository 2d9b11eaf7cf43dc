// Stand-in for a measurement library flag accessor: INSTANCE.flag.zza() gives its flag at its default.
package com.google.android.gms.internal.measurement;

public final class ConfigGroupFlag {
    public static final ConfigGroupFlag INSTANCE = new ConfigGroupFlag();

    public final FlagGroup flag = new FlagGroup();

    private ConfigGroupFlag() {
    }
}
