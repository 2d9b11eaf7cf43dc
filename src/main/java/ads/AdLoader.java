/*
 * Loads an ad for a format and request after initializing Ads. The fetch runs either on the
 * calling thread or through an AdLoadTask on the background executor, and the callback goes to
 * AdFetcher either way.
 */
package ads;

import android.content.Context;

import callbacks.AdFetchCallback;

import com.google.android.gms.ads.AdFormat;


import handles.HandleConfig;
import handles.HandleRegistry;

import media.AdFetcher;
import media.Ads;
import media.Background;
import media.Features;

public final class AdLoader {

    public final HandleConfig config;

    public AdLoader(HandleConfig config) {
        this.config = config;
    }

    public static void load(Context context, AdFormat format, AdRequest request, AdFetchCallback consumer) {
        Ads.initialize(context);
        // Only when both flags are on is the fetch moved to the background executor.
        boolean inBackground = (Boolean) Features.FLAGS.get()
                && (Boolean) HandleRegistry.INSTANCE.flags.getFlag(Ads.ADS_ENABLED);
        if (!inBackground) {
            // On the foreground path the fetch starts at once on the caller's thread and the
            // method returns, so the executor is skipped.
            new AdFetcher(context, format, request.params).fetch(consumer);
            return;
        }
        Background.executor.execute(new AdLoadTask(context, format, request, consumer));
    }
}
