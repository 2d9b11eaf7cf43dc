/*
 * Drives each kind number of ActionHolder and TaskRunnable, and each CallbackHolder constructor,
 * against recording doubles, then checks what those doubles saw. The kind passed last to a
 * constructor picks the behaviour. FlagStore.INSTANCE is shared static state, so the timeout flag
 * is set for one case and restored afterwards.
 */
package transport;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.webkit.WebView;
import app.misc.*;
import app.viewmodel.CallbackHolder;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.overlay.AdOverlay;
import com.google.android.gms.internal.ads.*;
import config.OverloadMarker;
import handles.FlagStore;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicReference;
import media.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import ads.*;

/** Each kind of ActionHolder and TaskRunnable, and CallbackHolder. */
@RunWith(RobolectricTestRunner.class)
public class ServicesCallbacksTest {

    @Test
    public void actionHolderKinds() {
        var snapshot = new ActionHolder();
        var source = (Map) snapshot.source;
        source.put("a", 1);
        var map = snapshot.getCachedMap();
        source.put("b", 2);
        // The copy taken at the first getCachedMap call is returned again: b, added afterwards, is
        // missing, and the instance is the same.
        assertTrue(map == snapshot.getCachedMap() && map.equals(Map.of("a", 1)));
        // The receiver hears the status held, except with kind 7.
        var status = new StatusInfo(4);
        var receiver = new InfoReceiver();
        new ActionHolder(null, status, 1).accept(receiver);
        new ActionHolder(null, status, 7).accept(receiver);
        assertEquals(List.of(status), receiver.received);
        var logger = new EventLogger();
        var params = new Bundle();
        new ActionHolder("ad_event", params, 1).apply(logger);
        // apply prefixes the event name with am: and hands the logger the same Bundle instance.
        assertTrue(logger.names.equals(List.of("am:ad_event")) && logger.params.get(0) == params);
        // kind 3 reports success and failure; other kinds mark and record success.
        var reporter = new AdEventReporter("owner", new AdEventReporter.Ad("detail"));
        var tracker = new EventTracker();
        var marker = new Marker();
        for (var h : new ActionHolder[] {new ActionHolder(reporter, "src", 3), new ActionHolder(tracker, "src", 1)}) {
            // Kind 3 gets a plain result; kind 1 gets a Marker, whose handled flag shows it was
            // marked.
            h.onSuccess(h.kind == 3 ? "result" : marker);
            h.onFailure(null);
        }
        // Success wrote report 0 with owner, ad detail, flag false, source and result; the null
        // failure wrote report 1 with a null result. The tracker holds src only once, so kind 1
        // adds nothing on onFailure.
        var r = reporter.reporter.reports.get(0);
        assertEquals("owner|detail|false|src|result|null", r.owner + "|" + r.extra + "|" + r.flag + "|" + r.source + "|"
                + r.result + "|" + reporter.reporter.reports.get(1).result);
        assertTrue(marker.handled && tracker.sink.records.equals(List.of("src")));
    }

    @Test
    public void actionHolderRequestFuture() {
        var manager = new RequestManager();
        var request = new zzcbf();
        // A fresh manager's future fails with the NO_FILL message, and the manager is left
        // completed and holding the request.
        assertEquals(AdFetcher.NO_FILL, causeOf(new ActionHolder(manager, request, 1).create()).getMessage());
        assertTrue(manager.state.completed && manager.state.request == request);
        // A started request is only wrapped again, with the timeout flag's milliseconds.
        manager = new RequestManager();
        manager.state.started = true;
        FlagStore.INSTANCE.set(Flags.timeoutFlag, 50L);
        try {
            assertTrue(causeOf(new ActionHolder(manager, request, 1).create()) instanceof TimeoutException);
            // With 50 ms in the flag, the future times out well inside causeOf's 5 s wait, and no
            // request is stored.
            assertNull(manager.state.request);
        } finally {
            // Restored because FlagStore.INSTANCE outlives this test.
            FlagStore.INSTANCE.set(Flags.timeoutFlag, 10000L);
        }
    }

    private static Throwable causeOf(FutureResult future) {
        // Waits at most 5 s; a future that never completes ends in TimeoutException, which fails
        // assertThrows instead of hanging the test.
        return assertThrows(ExecutionException.class, () -> future.get(5, TimeUnit.SECONDS)).getCause();
    }

    @Test
    public void taskRunnableKinds() throws Exception {
        var service = Robolectric.buildService(JobInfoSchedulerService.class).create().get();
        new TaskRunnable(service, null, 0).run();
        // Kind 0 finishes the job and asks for no reschedule.
        assertTrue(shadowOf(service).getIsJobFinished() && !shadowOf(service).getIsRescheduleNeeded());
        // The marked overload takes its arguments swapped.
        var holder = new WebViewHolder(new WebView(RuntimeEnvironment.getApplication()));
        new TaskRunnable("https://example.com/ad", holder, 1, new OverloadMarker()).run();
        assertEquals("https://example.com/ad", shadowOf(holder.webView).getLastLoadedUrl());
        var collector = new EventCollector();
        var data = new EventData("video");
        new TaskRunnable(new ListenerEntry(new ListenerImpl(new ListenerImpl.Owner(collector))), data, 2).run();
        // Kind 2 passes the event through the listener chain as code 1015, with the same EventData
        // instance.
        assertTrue(collector.codes.equals(List.of(1015)) && collector.tasks.get(0).data == data);
        // A waiter on the reference wakes at once.
        var task = new MeasurementTask(new MeasurementTask.Service(new MeasurementTask.Metadata("app")));
        // The key has the appKey/flagName form that Config.getValue looks up, with app as the
        // metadata key, so the runnable reads on instead of the flag's default.
        task.service.config.values.put("app/" + FlagRegistry.flag.name, "on");
        var result = new AtomicReference<>();
        long start = System.nanoTime();
        // The monitor is taken before the thread starts, so the runnable's notify cannot fire
        // before wait releases it. Finishing under 9 s of the 10 s cap shows a wake-up and not the
        // timeout.
        synchronized (result) {
            new Thread(new TaskRunnable(result, task, 3)).start();
            result.wait(10000);
        }
        assertTrue("on".equals(result.get()) && System.nanoTime() - start < 9e9);
        // A second connected service is dropped.
        var client = new ServiceClient();
        var connector = new ServiceConnector(client);
        boolean[] ran = new boolean[1];
        client.pending.add(() -> ran[0] = true);
        RemoteService remote = new RemoteService() { };
        // Both services go through the same connector, with connecting set each time. The first is
        // kept; the second leaves client.service on the first but still clears connecting, and
        // only one connection message is logged.
        for (var s : new RemoteService[] {remote, new RemoteService() { }}) {
            connector.connecting = true;
            new TaskRunnable(s, connector, 4).run();
            assertTrue(!connector.connecting && client.service == remote && client.isConnected() && ran[0]);
        }
        assertEquals(List.of("Connected to service"), client.host.logger().verbose.messages);
    }

    @Test
    public void callbackHolder() {
        var events = new AdEventRecorder();
        var event = new zzakn();
        new CallbackHolder(events).onAdEvent(event);
        var errors = new AdErrorRecorder();
        var error = new zze(3, "No fill");
        new CallbackHolder(error).handTo(errors);
        assertTrue(events.events.equals(List.of(event)) && errors.errors.equals(List.of(error)));
        var overlay = new AdOverlay();
        new CallbackHolder(overlay).onSwitch(true); // no listener: nothing to tell
        int[] paused = new int[1];
        overlay.listener = () -> paused[0]++;
        new CallbackHolder(overlay).onSwitch(false);
        assertEquals(1, paused[0]);
        new CallbackHolder().onValue(new CallbackValue(), null);
        // onValue casts its value to CallbackValue, so a String throws ClassCastException.
        assertThrows(ClassCastException.class, () -> new CallbackHolder().onValue("", null));
    }
}
