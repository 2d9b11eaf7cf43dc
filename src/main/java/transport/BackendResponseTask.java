/*
 * Settles one upload batch under the guard once the backend has answered. A transient error marks
 * the events failed and reschedules the request. Any other status marks them sent.
 * EventUploader.upload runs it through synchronizer.runCritical.
 */
package transport;

import com.google.android.datatransport.runtime.backends.BackendResponse;

import contexts.UploadContext;


import sync.Guard;

public final class BackendResponseTask implements Guard.CriticalTask {
    public final int attempt;
    public final EventUploader uploader;
    public final BackendResponse response;
    public final Iterable events;
    public final UploadContext request;

    public BackendResponseTask(EventUploader uploader, BackendResponse response, Iterable events, UploadContext request, int attempt) {
        this.uploader = uploader;
        this.response = response;
        this.events = events;
        this.request = request;
        this.attempt = attempt;
    }

    @Override
    public final Object execute() {
        if (response.getStatus() == BackendResponse.Status.TRANSIENT_ERROR) {
            uploader.eventStore.recordFailure(events);
            // The retry uses the next attempt number, so attempt 2 is rescheduled as attempt 3.
            uploader.scheduler.schedule(request, attempt + 1);
        } else {
            uploader.eventStore.recordSuccess(events);
            // Only OK sets the next call time to clock.now() plus getNextRequestWaitMillis(), e.g. 1000 + 500 gives 1500.
            if (response.getStatus() == BackendResponse.Status.OK) {
                long now = uploader.clock.now();
                uploader.eventStore.recordNextCallTime(request, response.getNextRequestWaitMillis() + now);
            }
            // If events are still pending for this context after a non-transient answer, another
            // upload is scheduled starting again at attempt 1.
            if (uploader.eventStore.hasPendingEvents(request)) {
                uploader.scheduler.schedule(request, 1);
            }
        }
        return null;
    }
}
