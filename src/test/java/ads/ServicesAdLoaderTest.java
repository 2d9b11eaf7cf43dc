/*
 * Checks on which thread AdLoader reports a no-fill answer. It comes on the calling thread while
 * ads are off, and on another thread once both FlagStore flags are set. resetFlags clears both
 * flags after every test so the next one starts with ads off.
 */
package ads;

import static org.junit.Assert.*;

import android.content.Context;
import com.google.android.gms.ads.AdFormat;
import handles.FlagStore;
import java.util.concurrent.*;
import media.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** Ad loading. */
@RunWith(RobolectricTestRunner.class)
public class ServicesAdLoaderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void resetFlags() {
        FlagStore.INSTANCE.set(Features.FLAGS, Boolean.FALSE);
        FlagStore.INSTANCE.set(Ads.ADS_ENABLED, Boolean.FALSE);
    }

    /** True when the no-fill answer came on the calling thread. */
    private boolean loadsOnCaller(AdRequest request) throws Exception {
        // An array because the lambda can only capture effectively final locals; slot 0 gets the
        // answer and slot 1 the thread it came on.
        Object[] heard = new Object[2];
        var done = new CountDownLatch(1);
        AdLoader.load(context, AdFormat.BANNER, request, e -> {
            heard[0] = e;
            heard[1] = Thread.currentThread();
            done.countDown();
        });
        // Fails instead of hanging if no answer arrives within 5 seconds.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(media.AdFetcher.NO_FILL, heard[0]);
        return heard[1] == Thread.currentThread();
    }

    @Test
    public void loadThreadByFlags() throws Exception {
        var request = new AdRequest(new AdRequest.AdRequestBuilder());
        assertTrue(loadsOnCaller(request));
        // The first load leaves the given context in Ads.context.
        assertSame(context, Ads.context);
        FlagStore.INSTANCE.set(Features.FLAGS, Boolean.TRUE);
        // FLAGS alone does not move the answer off the caller.
        assertTrue(loadsOnCaller(request));
        FlagStore.INSTANCE.set(Ads.ADS_ENABLED, Boolean.TRUE);
        assertFalse(loadsOnCaller(request));
        // With both flags set, even a null request is answered off the calling thread.
        assertFalse(loadsOnCaller(null));
    }
}
