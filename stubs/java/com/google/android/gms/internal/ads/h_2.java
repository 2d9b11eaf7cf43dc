// Stand-in for the ads SDK's future helpers: A() gives a future that follows the given one but
// fails with a TimeoutException once the time is up.
package com.google.android.gms.internal.ads;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import media.FutureResult;

public final class h_2 {
    private h_2() {
    }

    public static FutureResult A(FutureResult future, long timeout, TimeUnit unit, ScheduledExecutorService scheduler) {
        FutureResult result = new FutureResult();
        future.whenComplete((value, error) -> {
            if (error != null) {
                result.completeExceptionally(error);
            } else {
                result.complete(value);
            }
        });
        scheduler.schedule(() -> result.completeExceptionally(new TimeoutException()), timeout, unit);
        return result;
    }
}
