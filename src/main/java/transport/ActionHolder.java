/*
 * Packs several small callbacks into one class. kind and the two Object slots decide what each
 * interface method does, and each method casts source and extra to the types it needs, so the
 * wrong method for a holder's contents throws ClassCastException. The default constructor makes a
 * kind-6 holder whose source is an empty HashMap for getCachedMap. EventUploader builds a kind-0
 * holder whose execute loads stored events. create starts the shared request state at most once
 * and gives every caller a timed future.
 */
package transport;

import android.os.Bundle;

import com.google.android.gms.internal.ads.AdEventReporter;
import com.google.android.gms.internal.ads.zzcbf;

import contexts.UploadContext;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import handles.Settings;

import media.AdRequestState;
import media.EventLogger;
import media.EventTracker;
import media.Flag;
import media.Flags;
import media.FutureFactory;
import media.FutureResult;
import media.InfoReceiver;
import media.ItemAction;
import media.LoggerAction;
import media.Marker;
import media.RequestManager;
import media.ResultCallback;
import media.SourceConfig;
import media.StatusInfo;

import sync.Guard;

import tasks.RequestCompletion;

public final class ActionHolder implements Guard.CriticalTask, LoggerAction, ResultCallback, FutureFactory, ItemAction {
    public final int kind;
    public final Object source;
    /**
     * extra is the only field that is not final. getCachedMap fills it lazily, and the other
     * constructors set it directly or leave it null.
     */
    public Object extra;

    public ActionHolder() {
        this.kind = 6;
        this.source = new HashMap();
    }

    public ActionHolder(Object source, Object extra, int kind) {
        this.kind = kind;
        this.source = source;
        this.extra = extra;
    }

    /**
     * This overload takes extra first and source second, the reverse of the Object overload.
     */
    public ActionHolder(Object extra, String source, int kind) {
        this.kind = kind;
        this.extra = extra;
        this.source = source;
    }

    /**
     * extra stays null for this holder.
     */
    public ActionHolder(SourceConfig config) {
        this.kind = 2;
        this.source = config;
    }

    /**
     * Builds an unmodifiable copy of the source map on the first call and returns that same copy
     * afterwards, so later changes to source are not seen. synchronized stops two first calls from
     * building two copies.
     */
    public final synchronized Map getCachedMap() {
        if (this.extra == null) {
            this.extra = Collections.unmodifiableMap(new HashMap((Map) this.source));
        }
        return (Map) this.extra;
    }

    @Override
    public final void accept(Object receiverObject) {
        // Kind 7 only casts the receiver, so a non-InfoReceiver still throws. Other kinds pass
        // extra, as StatusInfo, to receive.
        switch (this.kind) {
            case 7:
                InfoReceiver receiver = (InfoReceiver) receiverObject;
                return;
            default:
                StatusInfo info = (StatusInfo) this.extra;
                ((InfoReceiver) receiverObject).receive(info);
                int code = info.code;
                return;
        }
    }

    @Override
    public final void apply(EventLogger logger) {
        // source is the event name string and extra its Bundle of parameters.
        logger.logEvent("am", (String) this.source, (Bundle) this.extra);
    }

    @Override
    public final void onSuccess(Object result) {
        // kind 3 builds a report with result as the result string. Other kinds mark result
        // handled and record source with the tracker's sink.
        switch (this.kind) {
            case 3:
                ((AdEventReporter) this.extra).reporter.report(((AdEventReporter) this.extra).builder.build(((AdEventReporter) this.extra).owner, ((AdEventReporter) this.extra).ad, false, (String) this.source, (String) result, ((AdEventReporter) this.extra).ad.detail));
                return;
            default:
                ((Marker) result).handled = true;
                ((EventTracker) this.extra).sink.record((String) this.source);
                return;
        }
    }

    @Override
    public final Object execute() {
        // EventUploader.upload runs this through synchronizer.runCritical, so loading events for
        // the request happens inside the guard.
        EventUploader eventUploader = (EventUploader) this.source;
        UploadContext request = (UploadContext) this.extra;
        return eventUploader.eventStore.loadEvents(request);
    }

    @Override
    public final void onFailure(Throwable t) {
        switch (this.kind) {
            // Sends the same report as onSuccess, but with a null result string. Other kinds
            // ignore failures.
            case 3:
                ((AdEventReporter) this.extra).reporter.report(((AdEventReporter) this.extra).builder.build(((AdEventReporter) this.extra).owner, ((AdEventReporter) this.extra).ad, false, (String) this.source, null, ((AdEventReporter) this.extra).ad.detail));
                return;
            default:
                return;
        }
    }

    @Override
    public final FutureResult create() {
        // The timeout in milliseconds is read from the settings store on every call, before the
        // lock is taken.
        AdRequestState state = ((RequestManager) this.source).state;
        zzcbf request = (zzcbf) this.extra;
        Flag flag = Flags.timeoutFlag;
        long timeoutMillis = ((Long) Settings.instance.store.get(flag)).longValue();
        // Locking on state makes the started check and set atomic. Only the first caller stores
        // the request, calls begin and registers a RequestCompletion. Later callers get a fresh
        // timed wrapper around the same future.
        synchronized (state) {
            if (state.started) {
                return com.google.android.gms.internal.ads.AdFutures.withTimeout(state.future, timeoutMillis, TimeUnit.MILLISECONDS, state.scheduler);
            }
            state.started = true;
            state.request = request;
            state.begin();
            FutureResult future = com.google.android.gms.internal.ads.AdFutures.withTimeout(state.future, timeoutMillis, TimeUnit.MILLISECONDS, state.scheduler);
            // The completion listener is attached only to the first caller's wrapper, and it runs
            // on AdExecutors.DIRECT.
            future.addListener(new RequestCompletion(state, 3), com.google.android.gms.internal.ads.AdExecutors.DIRECT);
            return future;
        }
    }
}
