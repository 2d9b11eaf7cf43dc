package transport;

import com.google.android.datatransport.runtime.backends.BackendResponse;

import contexts.UploadContext;

import store.EventRepository;

import sync.Guard;

public final class BackendResponseTask implements Guard.CriticalTask {
    public final int attempt;
    public final EventUploader uploader;
    public final BackendResponse response;
    public final Iterable events;
    public final UploadContext request;

    public BackendResponseTask(EventUploader eventUploader, BackendResponse backendResponse, Iterable iterable, UploadContext request, int attempt) {
        this.uploader = eventUploader;
        this.response = backendResponse;
        this.events = iterable;
        this.request = request;
        this.attempt = attempt;
    }

    @Override
    public final Object execute() {
        EventUploader eventUploader = this.uploader;
        BackendResponse backendResponse = this.response;
        Iterable iterable = this.events;
        UploadContext context = this.request;
        int attemptCount = this.attempt;
        // Only TRANSIENT_ERROR keeps the batch as a failure and retries with attempt + 1. Every
        // other status records it as a success.
        if (backendResponse.getStatus() == BackendResponse.Status.TRANSIENT_ERROR) {
            eventUploader.eventStore.recordFailure(iterable);
            eventUploader.scheduler.schedule(context, attemptCount + 1);
        } else {
            eventUploader.eventStore.recordSuccess(iterable);
            // Only OK sets the next call time to clock.now() plus getNextRequestWaitMillis(), e.g. 1000 + 500 gives 1500.
            if (backendResponse.getStatus() == BackendResponse.Status.OK) {
                EventRepository store = eventUploader.eventStore;
                long now = eventUploader.clock.now();
                store.recordNextCallTime(context, backendResponse.getNextRequestWaitMillis() + now);
            }
            // Events still waiting start over at attempt 1 instead of continuing the failed count.
            if (eventUploader.eventStore.hasPendingEvents(context)) {
                eventUploader.scheduler.schedule(context, 1);
            }
        }
        return null;
    }
}
