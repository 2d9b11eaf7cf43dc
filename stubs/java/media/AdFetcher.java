// Stand-in for the ads SDK's query-info fetch. No ad server is reached: every fetch answers its
// callback with no fill.
package media;

import android.content.Context;
import android.os.Bundle;

import callbacks.AdFetchCallback;

import com.google.android.gms.ads.AdFormat;

public final class AdFetcher {
    public static final String NO_FILL = "No fill";

    public final Context context;
    public final AdFormat format;
    public final Bundle params;

    public AdFetcher(Context context, AdFormat format, Bundle params) {
        this.context = context;
        this.format = format;
        this.params = params;
    }

    public void fetch(AdFetchCallback callback) {
        callback.onFailure(NO_FILL);
    }
}
