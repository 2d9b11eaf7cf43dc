/*
 * Holds one ad fetch so it can run later on an executor. run builds an AdFetcher from the stored
 * context, format and request parameters, then passes the callback to its fetch.
 */
package ads;

import android.content.Context;

import callbacks.AdFetchCallback;

import com.google.android.gms.ads.AdFormat;


import media.AdFetcher;

public final class AdLoadTask implements Runnable {

    public final Context context;
    public final AdFormat format;
    public final AdRequest request;
    public final AdFetchCallback callback;

    public AdLoadTask(Context context, AdFormat format,
                      AdRequest request, AdFetchCallback callback) {
        this.context = context;
        this.format = format;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        // A null request becomes null parameters here instead of failing.
        new AdFetcher(context, format, request == null ? null : request.params)
                .fetch(callback);
    }
}
