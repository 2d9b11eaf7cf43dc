// Stand-in for the measurement library's flag accessors. Measurement is not rebuilt, so no
// server value ever arrives: every flag reads as its default.
package com.google.android.gms.internal.measurement;

import config.FlagSupplier;
import config.ProvidedConfig;
import config.ProvidedConfigGroup;
import settings.FlagValues;

public final class FlagGroup implements ProvidedConfig, ProvidedConfigGroup, FlagSupplier, FlagValues {

    public FlagGroup zza() {
        return this;
    }

    public long I() {
        return 0L;
    }

    public boolean a() {
        return false;
    }

    public boolean b() {
        return false;
    }

    public boolean c() {
        return false;
    }

    public boolean g() {
        return false;
    }

    public boolean G() {
        return false;
    }

    public boolean h() {
        return false;
    }

    public boolean i() {
        return false;
    }

    public boolean j() {
        return false;
    }

    public boolean k() {
        return false;
    }

    public boolean o() {
        return false;
    }

    @Override
    public Object read() {
        return Boolean.FALSE;
    }

    @Override
    public Object get() {
        return Boolean.FALSE;
    }

    @Override
    public Object value() {
        return Boolean.FALSE;
    }
}
