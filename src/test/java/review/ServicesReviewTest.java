/*
 * Tests the in-app review request and the flag provider's binder stub. The session helper puts a
 * fake ReviewService straight into a ReviewSession's connection, so no binding takes place. The
 * fake records the extras it was given, or throws a given RemoteException in their place.
 * ReviewRequest is driven once through run and once through execute, with the outcome read from
 * TaskSource fields.
 */
package review;

import static org.junit.Assert.*;

import android.os.*;
import com.google.android.play.core.review.ReviewCallback;
import flags.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import reviewipc.ReviewService;
import tasks.TaskSource;

/** Play review and gms flags. */
@RunWith(RobolectricTestRunner.class)
public class ServicesReviewTest {

    private static ReviewSession session(Bundle[] asked, RemoteException failure) {
        var session = new ReviewSession("com.daltezo.music");
        // The service is set directly on the connection, so the request goes to this fake and
        // needs no bound service.
        session.connection.service = new ReviewService() {
            @Override
            public void requestInAppReview(String packageName, Bundle extras, ReviewCallback callback) throws RemoteException {
                // A failure is thrown before asked is written, so a failing call leaves the
                // earlier request's extras in place.
                if (failure != null) throw failure;
                asked[0] = extras;
                // The package name is copied into the extras, so the test can read which package
                // the request passed.
                extras.putString("package", packageName);
                super.requestInAppReview(packageName, extras, callback);
            }
        };
        return session;
    }

    @Test
    public void reviewRequest() {
        var asked = new Bundle[1];
        var task = new TaskSource();
        // The same TaskSource is passed twice and receives a Bundle result.
        new ReviewRequest(session(asked, null), task, task).run();
        assertEquals("com.daltezo.music", asked[0].getString("package"));
        // The request adds a version value equal to ReviewExtras.VERSION to the extras it sends.
        assertEquals(ReviewExtras.VERSION, asked[0].getInt("version"));
        assertTrue(task.result instanceof Bundle);
        var failure = new RemoteException();
        var source = new TaskSource();
        task = new TaskSource();
        new ReviewRequest(session(asked, failure), source, task).execute();
        // The RemoteException comes back as the cause of a plain RuntimeException, not a subclass,
        // and the first TaskSource is left incomplete.
        assertTrue(task.error.getClass() == RuntimeException.class && task.error.getCause() == failure && !source.complete);
    }

    @Test
    public void flagProviderStub() {
        // asInterface maps null to null, returns a local stub itself, and wraps any other binder
        // in a FlagProviderProxy whose asBinder is that binder.
        assertNull(FlagProviderStub.asInterface(null));
        var local = new FlagProviderStub() { };
        assertSame(local, FlagProviderStub.asInterface(local));
        var remote = new Binder();
        var proxy = FlagProviderStub.asInterface(remote);
        assertTrue(proxy instanceof FlagProviderProxy && proxy.asBinder() == remote);
    }
}
