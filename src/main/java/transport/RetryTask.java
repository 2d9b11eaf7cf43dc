/*
 * Reschedules an upload context under the guard with the next attempt number, so attempt 1 becomes
 * 2. ConnectivityRetryRunnable uses it when no network is connected.
 */
package transport;

import contexts.UploadContext;

import sync.Guard;

public final class RetryTask implements Guard.CriticalTask {
    public final int attempt;
    public final EventUploader uploader;
    public final UploadContext request;

    public RetryTask(EventUploader uploader, UploadContext request, int attempt) {
        this.uploader = uploader;
        this.request = request;
        this.attempt = attempt;
    }

    @Override
    public final Object execute() {
        uploader.scheduler.schedule(request, attempt + 1);
        return null;
    }
}
