/*
 * Runs one upload attempt on the executor. It first runs a cleanup section on the event store
 * under the guard. It then uploads if a network is connected, and otherwise only reschedules
 * through RetryTask. The attempt number passes through unchanged, and every reschedule here uses
 * attempt + 1.
 */
package transport;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cleanup.CleanupSection;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import contexts.UploadContext;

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
        int connected;
        try {
            uploader.synchronizer.runCritical(new CleanupSection(uploader.eventStore));
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) uploader.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // A null active network counts as not connected.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                connected = 1;
            } else {
                connected = 0;
            }
            if (connected == 0) {
                uploader.synchronizer.runCritical(new RetryTask(uploader, request, attempt));
            } else {
                uploader.upload(request, attempt);
            }
        } catch (SynchronizationException unused) {
            uploader.scheduler.schedule(request, attempt + 1);
        } finally {
            // Being in finally, onComplete runs after success, after a reschedule and after any
            // exception, including ones that still propagate.
            onComplete.run();
        }
    }
}
