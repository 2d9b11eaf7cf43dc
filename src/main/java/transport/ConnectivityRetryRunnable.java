package transport;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cleanup.CleanupSection;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import contexts.UploadContext;

import store.EventRepository;

import sync.Guard;

public final class ConnectivityRetryRunnable implements Runnable {
    public final EventUploader uploader;
    public final UploadContext request;
    public final int attempt;
    public final Runnable onComplete;

    public ConnectivityRetryRunnable(EventUploader uploader, UploadContext request, int attempt, Runnable onComplete) {
        this.uploader = uploader;
        this.request = request;
        this.attempt = attempt;
        this.onComplete = onComplete;
    }

    @Override
    public final void run() {
        int i;
        EventUploader eventUploader = this.uploader;
        UploadContext context = this.request;
        int i2 = this.attempt;
        Runnable runnable = this.onComplete;
        try {
            Guard guard = eventUploader.synchronizer;
            EventRepository store = eventUploader.eventStore;
            // Cleanup always runs under the guard first, even when there is no network.
            guard.runCritical(new CleanupSection(store));
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) eventUploader.context.getSystemService("connectivity")).getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                i = 1;
            } else {
                i = 0;
            }
            // With no connected network nothing is uploaded; RetryTask reschedules the request
            // with attempt + 1.
            if (i == 0) {
                eventUploader.synchronizer.runCritical(new RetryTask(eventUploader, context, i2));
            } else {
                eventUploader.upload(context, i2);
            }
        } catch (SynchronizationException unused) {
            // A guard failure also reschedules with attempt + 1, e.g. attempt 3 becomes 4.
            eventUploader.scheduler.schedule(context, i2 + 1);
        } finally {
            // onComplete runs after every path, including exceptions that are not caught here.
            runnable.run();
        }
    }
}
