/*
 * Runs EventUploader against a fake backend, an in-memory event store and a scheduler, and checks
 * what is sent, stored and rescheduled for each outcome. Uploads given a completion are queued on
 * queued instead of run. The Guard records each critical task's class name and can be made to
 * throw. The clock is fixed at 1000 ms.
 */
package transport;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import backends.*;
import com.google.android.datatransport.runtime.backends.BackendResponse;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import contexts.UploadContext;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import store.EventRepository;
import sync.Guard;

/** Event upload. */
@RunWith(RobolectricTestRunner.class)
public class ServicesUploadTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Runnable> queued = new ArrayList<>();
    private final List<String> critical = new ArrayList<>();
    private RuntimeException guardFailure;
    /**
     * ok(500) with the fixed clock of 1000 gives the next call time of 1500 checked below.
     */
    private BackendResponse answer = BackendResponse.ok(500);
    /**
     * Runs inside send, so a test can add events while a batch is being sent.
     */
    private Runnable whileSending = () -> { };
    private final Backend backend = new Backend() {
        @Override
        public synchronized BackendResponse send(UploadRequest upload) {
            super.send(upload);
            whileSending.run();
            return answer;
        }
    };
    private final EventRepository store = new EventRepository();
    private final EventUploader uploader = new EventUploader(context, new BackendLookup(), store, new UploadScheduler(), queued::add, new Guard() {
        @Override
        public synchronized Object runCritical(CriticalTask task) {
            critical.add(task.getClass().getSimpleName());
            if (guardFailure != null) throw guardFailure;
            return super.runCritical(task);
        }
    }, () -> 1000L);
    private final UploadContext request = new UploadContext("cct", new byte[] {7});
    private final Map<UploadContext, Integer> scheduled = uploader.scheduler.scheduled;

    @Before
    public void setUp() {
        // Registered under the same backend name that request carries, so uploads of request reach
        // this backend.
        uploader.backend.backends.put("cct", backend);
        store.persist(request, "first");
    }

    /** Runs an upload through the uploader's executor; true if its completion ran. */
    private boolean runUpload(int attempt) {
        var done = new boolean[1];
        queued.clear();
        uploader.upload(request, attempt, () -> done[0] = true);
        assertFalse(done[0]);
        try {
            // An IllegalStateException thrown by the guard leaves the task here and is swallowed;
            // the last test still expects the completion to have run.
            queued.get(0).run();
        } catch (IllegalStateException ignored) {
        }
        return done[0];
    }

    @Test
    public void uploadSendsTheBatchOnTheExecutor() {
        store.persist(request, "second");
        assertTrue(runUpload(1));
        assertEquals("[CleanupSection, ActionHolder, BackendResponseTask]", critical.toString());
        assertEquals("[first, second]", backend.received.get(0).events.toString());
        assertSame(request.getExtras(), backend.received.get(0).extras);
        assertTrue(!store.hasPendingEvents(request) && scheduled.isEmpty());
        // A successful send clears the stored events, schedules no retry and records 1000 + 500 =
        // 1500 as the next call time.
        assertEquals(1500L, (long) store.nextCallTimes.get(request));
    }

    @Test
    public void outcomesAndRetries() {
        answer = BackendResponse.transientError();
        uploader.upload(request, 3);
        // A transient error records one failure and reschedules with the next attempt, 3 becoming
        // 4, with no next call time.
        assertTrue(store.failures.size() == 1 && scheduled.get(request) == 4 && store.nextCallTimes.isEmpty());
        // Events that came while sending start over at 1.
        answer = BackendResponse.fatalError();
        whileSending = () -> store.persist(request, "later");
        uploader.upload(request, 4);
        assertTrue(scheduled.get(request) == 1 && store.nextCallTimes.isEmpty());
        assertEquals("later", store.loadEvents(request).iterator().next().getEvent());
        uploader.upload(new UploadContext("cct", null), 1);
        // This upload made no further send: the count stays at the two from the uploads above.
        assertEquals(2, backend.received.size());
        var unknown = new UploadContext("nowhere", null);
        store.persist(unknown, "lost");
        uploader.upload(unknown, 2);
        // A backend name with no registered backend drops the stored events and schedules no
        // retry.
        assertTrue(!store.hasPendingEvents(unknown) && scheduled.get(unknown) == null);
    }

    @Test
    public void retryWhenOfflineOrGuardFails() {
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertTrue(runUpload(2));
        assertEquals("[CleanupSection, RetryTask]", critical.toString());
        // With no network, only cleanup and a retry task run, and attempt 2 is rescheduled as 3.
        assertEquals(3, (int) scheduled.get(request));
        guardFailure = new SynchronizationException("locked", null);
        assertTrue(runUpload(3));
        // A SynchronizationException from the guard also reschedules, 3 becoming 4.
        assertEquals(4, (int) scheduled.get(request));
        guardFailure = new IllegalStateException("broken");
        scheduled.clear();
        assertTrue(runUpload(5));
        // Any other guard failure schedules nothing.
        assertTrue(scheduled.isEmpty());
    }
}
