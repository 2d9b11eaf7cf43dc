/*
 * Bundles several unrelated deferred actions in one Runnable. kind picks the branch, and source
 * and extra are cast to whatever that branch needs. Kinds 0 to 3 finish a job, load a URL,
 * dispatch a listener event and read a config value into a shared reference. Every other kind
 * completes a service connection under the connector's lock.
 */
package transport;

import android.app.job.JobParameters;
import android.app.job.JobService;

import app.misc.FlagRegistry;
import app.misc.MeasurementTask;
import app.misc.RemoteService;
import app.misc.ServiceClient;
import app.misc.ServiceConnector;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import config.OverloadMarker;

import events.EventDispatchTask;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import media.EventCollector;
import media.EventData;
import media.EventInfo;
import media.ListenerEntry;
import media.ListenerImpl;
import media.WebViewHolder;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object source;
    public final Object extra;

    public TaskRunnable(Object source, Object extra, int kind) {
        this.kind = kind;
        this.source = source;
        this.extra = extra;
    }

    // the marker only tells this overload apart; its arguments arrive in swapped order
    public TaskRunnable(Object extra, Object source, int kind, OverloadMarker marker) {
        this.kind = kind;
        this.extra = extra;
        this.source = source;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    JobService service = (JobInfoSchedulerService) this.source;
                    JobParameters params = (JobParameters) this.extra;
                    // Passing false to jobFinished tells the job scheduler not to reschedule this
                    // job.
                    service.jobFinished(params, false);
                    return;
                }
            case 1:
                {
                    WebViewHolder holder = (WebViewHolder) this.source;
                    String url = (String) this.extra;
                    holder.webView.loadUrl(url);
                    return;
                }
            case 2:
                {
                    ListenerEntry entry = (ListenerEntry) this.source;
                    EventData data = (EventData) this.extra;
                    ListenerImpl impl = (ListenerImpl) entry.listener;
                    EventCollector collector = (EventCollector) impl.owner.collector;
                    // The collector creates the info, then sends it with code 1015 together with
                    // an EventDispatchTask that carries the same info and data.
                    EventInfo info = collector.createEventInfo();
                    collector.send(info, 1015, new EventDispatchTask(info, data));
                    return;
                }
            case 3:
                {
                    AtomicReference result = (AtomicReference) this.source;
                    // The value is set while holding result's monitor, and notify runs in finally,
                    // so a thread waiting on result is woken even if reading the config throws.
                    synchronized (result) {
                        try {
                            result.set(((MeasurementTask) this.extra).service.config.getValue(((MeasurementTask) this.extra).service.metadata().key(), FlagRegistry.flag));
                        } finally {
                            result.notify();
                        }
                    }
                    return;
                }
            default:
                {
                    ServiceConnector connector = (ServiceConnector) this.extra;
                    // connecting is cleared first under the lock. If client.isConnected() is
                    // already true, the new service is not stored.
                    synchronized (connector) {
                        connector.connecting = false;
                        if (!connector.client.isConnected()) {
                            connector.client.host.logger().verbose.log("Connected to service");
                            ServiceClient client = connector.client;
                            RemoteService service = (RemoteService) this.source;
                            // verifyThread runs, and requireNonNull throws for a null service,
                            // before client.service is assigned.
                            client.verifyThread();
                            Objects.requireNonNull(service, "null reference");
                            client.service = service;
                            client.onConnected();
                            // processPending runs only after the service is stored and onConnected
                            // has run.
                            client.processPending();
                        }
                    }
                    return;
                }
        }
    }
}
