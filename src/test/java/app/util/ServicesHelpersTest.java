/*
 * Checks the helpers that start the ad overlay activity, build a callback set and pick an ad
 * executor from feature flags, escape bytes for display, close a JS session and log request
 * signals. Flags live in the process-wide FlagStore, so the method run after each test sets every
 * flag these tests touch back to false. That keeps each test's starting state the same whatever
 * order they run in.
 */
package app.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import ads.*;
import app.misc.FlagUtils;
import app.misc.LibHelpers;
import app.view.UiUtils;
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.internal.ads.*;
import com.google.android.gms.internal.cast.zzoy;
import handles.FlagStore;
import java.util.concurrent.Executor;
import media.FeatureFlags;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

/** Ads, cast and measurement helpers of the utility files. */
@RunWith(RobolectricTestRunner.class)
public class ServicesHelpersTest {

    @After
    public void resetFlags() {
        FlagStore.INSTANCE.set(CallbackSetFlag.INSTANCE.flag, Boolean.FALSE);
        FlagStore.INSTANCE.set(FeatureFlags.FLAG_PRIMARY, Boolean.FALSE);
        FlagStore.INSTANCE.set(FeatureFlags.FLAG_SECONDARY, Boolean.FALSE);
    }

    @Test
    public void openAdOverlay() {
        var app = RuntimeEnvironment.getApplication();
        var parcel = new AdOverlayInfoParcel();
        parcel.versionInfo.useClientJar = true;
        // Started from the application rather than an activity, the intent must carry
        // FLAG_ACTIVITY_NEW_TASK, which is checked below.
        LibHelpers.openAdOverlay(app, parcel, true);
        var started = shadowOf(app).getNextStartedActivity();
        var key = "com.google.android.gms.ads.inernal.overlay.AdOverlayInfo";
        assertEquals("com.google.android.gms.ads.AdActivity", started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("com.google.android.gms.ads.internal.overlay.useClientJar", false)
                && started.getBooleanExtra("shouldCallOnOverlayOpened", false));
        // The parcel is stored in a bundle under the same key as the bundle extra itself, and
        // comes back as the very same instance.
        assertSame(parcel, started.getBundleExtra(key).getParcelable(key));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        var activity = Robolectric.buildActivity(Activity.class).get();
        // Started from an activity, the intent is left without the new-task flag.
        LibHelpers.openAdOverlay(activity, parcel, false);
        assertEquals(0, shadowOf(activity).getNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        // Type 4 with no ad listener tells the click and open listeners and starts nothing.
        var told = new StringBuilder();
        parcel.overlayType = 4;
        parcel.clickListener = () -> told.append("click,");
        parcel.openListener = () -> told.append("open");
        parcel.webView = () -> activity;
        LibHelpers.openAdOverlay(app, parcel, false);
        // The click listener is told before the open listener.
        assertEquals("click,open", told.toString());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void callbackSetAndAdConfigByFlags() {
        // This executor runs each task on the calling thread.
        Executor executor = Runnable::run;
        // With the flag off, the set is empty.
        assertTrue(LibHelpers.createCallbackSet("target", executor).isEmpty());
        FlagStore.INSTANCE.set(CallbackSetFlag.INSTANCE.flag, Boolean.TRUE);
        // With the flag on, the set holds one entry pairing the target with the given executor.
        var entry = LibHelpers.createCallbackSet("target", executor).iterator().next();
        assertTrue(entry.target.equals("target") && entry.executor == executor);
        // The primary flag wins, else the secondary picks.
        assertSame(AdExecutors.FALLBACK, ProtoUtils.selectAdConfig());
        FlagStore.INSTANCE.set(FeatureFlags.FLAG_SECONDARY, Boolean.TRUE);
        assertSame(AdExecutors.SECONDARY, ProtoUtils.selectAdConfig());
        FlagStore.INSTANCE.set(FeatureFlags.FLAG_PRIMARY, Boolean.TRUE);
        assertSame(AdExecutors.PRIMARY, ProtoUtils.selectAdConfig());
    }

    @Test
    public void escapeCloseSessionAndSignals() throws Exception {
        // The bytes cover a letter, both quotes, a backslash, a newline, a control byte and a byte
        // above 0x7F.
        byte[] bytes = {'a', '"', '\'', '\\', '\n', 1, (byte) 0x80};
        // Quotes, the backslash and the newline get a backslash prefix. Other non-printable bytes
        // become three-digit octal: 1 becomes \001, and 0x80 (128) becomes \200.
        var escaped = "a\\\"\\'\\\\\\n\\001\\200";
        assertEquals(escaped, ProtoUtils.escapeBytesToString(new zzgwv(bytes)));
        assertEquals(escaped, ViewUtils.escapeBytes(new zzoy(bytes)));
        var session = new JsSessionImpl();
        var handler = new EventHandler("onAdEvent");
        session.register("adEvent", handler);
        // Closing empties the session's handler list and removes each handler from the engine too.
        new FlagUtils().closeSession(session);
        assertTrue(session.eventHandlers.isEmpty() && !session.engine.handlers.get("adEvent").contains(handler));
        var signals = new JSONObject().put("ms", 1);
        // The log is cleared so that only this call's lines are counted.
        ShadowLog.clear();
        // transform returns the very object it was given, and logs it as a side effect.
        assertSame(signals, UiUtils.INSTANCE.transform(signals));
        var logged = "";
        for (var item : ShadowLog.getLogsForTag("Ads")) {
            if (item.type == Log.DEBUG) logged += item.msg + "|";
        }
        // Two debug lines are expected: a fixed title, then the JSON indented by two spaces.
        assertEquals("Ad request signals:|" + signals.toString(2) + "|", logged);
    }
}
