// Stand-in for the ads SDK's future helpers: withTimeout() gives a future that follows the given
// one but fails with a TimeoutException once the time is up.
package com.google.android.gms.internal.ads;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import media.FutureResult;

public final class AdFutures {
    private AdFutures() {
    }

    public static FutureResult withTimeout(FutureResult future, long timeout, TimeUnit unit, ScheduledExecutorService scheduler) {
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
