// Stand-in for the ads SDK's executors.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

import media.Mode;

public final class i_2 {
    public static final Mode a = new Mode("ads-a");
    public static final Mode c = new Mode("ads-c");
    public static final Mode e = new Mode("ads-e");
    /** Runs a task at once on the calling thread. */
    public static final Executor f = Runnable::run;

    private i_2() {
    }
}
