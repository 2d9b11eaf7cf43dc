// Stand-in for the ads SDK's executors.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

import media.Mode;

public final class AdExecutors {
    public static final Mode SECONDARY = new Mode("ads-a");
    public static final Mode PRIMARY = new Mode("ads-c");
    public static final Mode FALLBACK = new Mode("ads-e");
    /** Runs a task at once on the calling thread. */
    public static final Executor DIRECT = Runnable::run;

    private AdExecutors() {
    }
}
