/*
 * Covers the measurement flag cache, the parcel reader for measurement parameters, and FlagUtils'
 * event-name and permission helpers. Flags register in a shared FlagRegistry and read a stored
 * application context, so the flag test clears both in finally. offMain runs a call on a new
 * thread and waits for it, because flags only ask their sources off the main thread.
 */
package app.misc;

import static android.Manifest.permission.*;
import static com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.os.Parcel;
import android.os.Process;
import com.google.android.gms.measurement.internal.zzq;
import config.ContextHolder;
import java.util.Arrays;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** Measurement flags, params and events. */
@RunWith(RobolectricTestRunner.class)
public class ServicesFlagsTest {

    /**
     * FutureTask.get blocks until the thread finishes and rethrows a failure wrapped in
     * ExecutionException.
     */
    private static <T> T offMain(Callable<T> call) throws Exception {
        var task = new FutureTask<>(call);
        new Thread(task).start();
        return task.get();
    }

    @Test
    public void flagCache() throws Exception {
        // A one-element array lets the lambda see a value the test changes later.
        Object[] answer = {"fresh"};
        var flag = FlagRegistry.register("test.flag", "default", () -> answer[0]);
        var other = FlagRegistry.register("test.other", "-", () -> "other");
        try {
            // A non-null argument comes back as is, without reading the cache or the source.
            assertEquals("passed", flag.getValue("passed"));
            // Before a context is stored no source is asked.
            assertEquals("default", offMain(() -> flag.getValue(null)));
            ContextHolder.context = RuntimeEnvironment.getApplication();
            // The main thread reads the cache or the default.
            assertEquals("default", flag.getValue(null));
            // Off it all flags are refreshed and its own source asked.
            assertEquals("fresh", offMain(() -> flag.getValue(null)));
            assertEquals("other", other.cachedValue);
            answer[0] = "newer";
            assertEquals("fresh", flag.getValue(null));
            // The registry's own flag reads FALSE off the main thread once a context is stored.
            assertEquals(Boolean.FALSE, offMain(() -> FlagRegistry.flag.getValue(null)));
            // A source that throws SecurityException leaves the flag at its default.
            assertEquals("fallback", offMain(() -> new FlagCache("test.failing", "fallback", null, () -> {
                throw new SecurityException();
            }).getValue(null)));
        } finally {
            ContextHolder.context = null;
            FlagRegistry.flags.remove(flag);
            FlagRegistry.flags.remove(other);
        }
    }

    @Test
    public void paramsCreator() {
        var parcel = Parcel.obtain();
        // The header reserves a length that finishObjectHeader fills in, so the reader knows where
        // the object ends. The trailing 1234 checks that createFromParcel consumes exactly the
        // object and nothing after it.
        int header = beginObjectHeader(parcel);
        writeString(parcel, 2, "app.id", false);
        writeLong(parcel, 6, 42L);
        // Field 17 is not among the fields asserted below. The trailing int still reads back
        // afterwards, so the reader moves past it by its recorded size.
        writeString(parcel, 17, "skipped", false);
        writeBoolean(parcel, 9, false);
        writeInt(parcel, 15, 7);
        writeBooleanObject(parcel, 21, Boolean.TRUE, false);
        writeStringList(parcel, 23, Arrays.asList("a", "b"), false);
        finishObjectHeader(parcel, header);
        // This int lies after the object, and reading it back proves where createFromParcel left
        // the position.
        parcel.writeInt(1234);
        parcel.setDataPosition(0);
        var p = (zzq) new MeasurementParamsCreator().createFromParcel(parcel);
        assertEquals(1234, parcel.readInt());
        parcel.recycle();
        // Absent fields 11, 16 and 25 keep their defaults.
        assertEquals("[app.id, 42, false, 7, true, [a, b], -2147483648, true, ]", Arrays.asList(p.field2, p.field6,
                p.field9, p.field15, p.field21, p.field23, p.field11, p.field16, p.field25).toString());
    }

    @Test
    public void eventNamesAndAppPermission() {
        // A known event name maps to its short form, and an unknown one gives null.
        assertEquals("_cmp", FlagUtils.mapEventName("firebase_campaign"));
        assertNull(FlagUtils.mapEventName("no_such_event"));
        assertEquals("ad_impression", FlagUtils.getAiParameter());
        var app = RuntimeEnvironment.getApplication();
        // An ungranted permission gives -1. Once granted it gives 0, until its app-op is set to
        // ignored, which gives -2.
        assertEquals(-1, FlagUtils.checkAppPermission(app, ACCESS_FINE_LOCATION));
        shadowOf(app).grantPermissions(INTERNET, ACCESS_FINE_LOCATION);
        assertEquals(0, FlagUtils.checkAppPermission(app, INTERNET));
        assertEquals(0, FlagUtils.checkAppPermission(app, ACCESS_FINE_LOCATION));
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_FINE_LOCATION,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        assertEquals(-2, FlagUtils.checkAppPermission(app, ACCESS_FINE_LOCATION));
    }
}
