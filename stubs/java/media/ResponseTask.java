// Stand-in for the ads library's one-shot fetch (app.ui.util.ViewUtils.fetchWithTimeout). Ads are
// not rebuilt, so the fetch answers at once with an empty response (no fill); the events it is
// told of are kept in memory.
package media;

import android.content.Context;

import com.google.android.gms.internal.ads.zzfts;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class ResponseTask {
    public final BlockingQueue<zzfts> responses = new LinkedBlockingQueue<>();
    public final long startTime = System.currentTimeMillis();
    /** Each logged event as {code, elapsed ms}. */
    public final List<long[]> events = new ArrayList<>();

    public ResponseTask(Context context, int appId, String sdkVersion, String trigger, ResponseLogger logger) {
        responses.add(new zzfts());
    }

    public void logEvent(int code, long since, Exception error) {
        events.add(new long[]{code, System.currentTimeMillis() - since});
    }
}
