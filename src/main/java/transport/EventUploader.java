/*
 * Sends the stored events for one upload context to its backend and records the outcome. The
 * three-argument upload queues ConnectivityRetryRunnable on the executor, which calls the
 * two-argument upload when a network is connected. That method loads events under the guard, sends
 * them, and then settles the batch through BackendResponseTask, again under the guard. Store reads
 * and writes go through synchronizer, while the backend send happens between those two guarded
 * sections.
 */
package transport;

import android.content.Context;

import backends.Backend;
import backends.BackendLookup;
import backends.UploadRequest;

import com.google.android.datatransport.runtime.backends.BackendResponse;

import contexts.UploadContext;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import app.ui.util.ContinuationUtils;

import store.EventRepository;
import store.StoredEvent;

import sync.Guard;

import time.TimeSource;

public final class EventUploader {
    public final TimeSource clock;
    public final Context context;
    public final BackendLookup backend;
    public final EventRepository eventStore;
    public final UploadScheduler scheduler;
    public final Executor executor;
    public final Guard synchronizer;

    public EventUploader(Context context, BackendLookup backend, EventRepository eventStore, UploadScheduler scheduler, Executor executor, Guard synchronizer, TimeSource clock) {
        this.context = context;
        this.backend = backend;
        this.eventStore = eventStore;
        this.scheduler = scheduler;
        this.executor = executor;
        this.synchronizer = synchronizer;
        this.clock = clock;
    }

    /**
     * Runs one upload attempt on the executor through ConnectivityRetryRunnable; onComplete runs
     * after it, whatever the outcome.
     */
    public final void upload(UploadContext request, int attempt, Runnable onComplete) {
        this.executor.execute(new ConnectivityRetryRunnable(this, request, attempt, onComplete));
    }

    public final void upload(UploadContext request, int attempt) {
        BackendResponse response;
        Backend transportBackend = this.backend.get(request.getBackendName());
        // A kind-0 ActionHolder loads the events for request inside the guard. The same Iterable
        // is later handed to BackendResponseTask to mark success or failure.
        Iterable<StoredEvent> storedEvents = (Iterable) this.synchronizer.runCritical(new ActionHolder(this, request, 0));
        // An empty batch sends nothing and schedules nothing.
        if (storedEvents.iterator().hasNext()) {
            // With an unknown backend nothing is sent. The response from BackendResponse.fatalError() still
            // settles the batch below, as the log line warns.
            if (transportBackend == null) {
                ContinuationUtils.log("Uploader", "Unknown backend for %s, deleting event batch for it...", request);
                response = BackendResponse.fatalError();
            } else {
                ArrayList events = new ArrayList();
                for (StoredEvent storedEvent : storedEvents) {
                    events.add(storedEvent.getEvent());
                }
                // The context's extras travel with the events as the request payload, and the
                // third UploadRequest argument is null.
                byte[] payload = request.getExtras();
                response = transportBackend.send(new UploadRequest(events, payload, null));
            }
            
		this.synchronizer.runCritical(new BackendResponseTask(this, response, storedEvents, request, attempt));
        }
    }
}
