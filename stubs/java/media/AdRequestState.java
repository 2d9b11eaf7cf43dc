// Stand-in for the ads SDK's state of one ad request. Ads never load: begin() settles the future
// with a no-fill failure.
package media;

import com.google.android.gms.internal.ads.zzcbf;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class AdRequestState {
    public static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "ads-timeout");
        thread.setDaemon(true);
        return thread;
    });

    public boolean started;
    public boolean completed;
    public zzcbf request;
    public final FutureResult future = new FutureResult();
    public ScheduledExecutorService scheduler = SCHEDULER;

    public void begin() {
        future.completeExceptionally(new IllegalStateException(AdFetcher.NO_FILL));
    }
}
