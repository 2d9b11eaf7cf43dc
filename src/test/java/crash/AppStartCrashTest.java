/*
 * Starts the crash library the way the app does and checks what follows an uncaught exception. The
 * library's init provider, declared in the manifest, is created to install its handler, and then a
 * background thread throws. The intent it records must open DefaultErrorActivity. That activity is
 * then built, and the app's listeners for details, close and restart are driven against it. The
 * NoExit shadow keeps the library's process kill from ending the run, and ShadowProcess records
 * each kill so the tests can check it.
 */
package crash;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.activity.DefaultErrorActivity;
import cat.ereza.customactivityoncrash.config.CaocConfig;
import com.daltezo.music.R;
import com.daltezo.music.activities.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** An uncaught exception opens the library's error screen, and its listeners. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartCrashTest.NoExit.class, instrumentedPackages = "cat.ereza.customactivityoncrash")
public class AppStartCrashTest {

    /** The library ends its process with System.exit, which would end the test run: only the kill stays. */
    @Implements(CustomActivityOnCrash.class)
    public static class NoExit {
        /**
         * Process.killProcess under Robolectric only records the pid with ShadowProcess, which
         * wasKilled reads later.
         */
        @Implementation
        protected static void killCurrentProcess() {
            Process.killProcess(Process.myPid());
        }
    }

    /** The manifest's providers are created as the system does, then a thread of the app throws. */
    @Test
    public void crashOpensErrorScreenWhoseListenersWork() throws Exception {
        // The JVM-wide handler is saved and cleared, so the handler that the provider installs is
        // the one in place when the thread throws; it is restored after the join so that later
        // tests keep the old one.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(null);
        Application app = RuntimeEnvironment.getApplication();
        // The provider is looked up by its authority, the package name plus the library's suffix,
        // so its class name and ProviderInfo come from the merged manifest.
        ProviderInfo info = app.getPackageManager().resolveContentProvider(app.getPackageName() + ".customactivityoncrashinitprovider", 0);
        // Creating it with its ProviderInfo runs the provider's startup, which installs the crash
        // handler.
        Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("boom in the app");
        });
        thread.start();
        // Joining waits until the thread's handler has run, so the started activity has been
        // recorded before it is read.
        thread.join();
        Thread.setDefaultUncaughtExceptionHandler(before);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(DefaultErrorActivity.class.getName(), intent.getComponent().getClassName());
        // The error activity must also be declared in the manifest, or the intent would not
        // resolve.
        assertNotNull(app.getPackageManager().resolveActivity(intent, 0));
        // Clears the kill recorded by the crash itself, so the wasKilled checks below see only
        // kills made by the close and restart listeners.
        ShadowProcess.clearKilledProcesses();
        DefaultErrorActivity activity = Robolectric.buildActivity(DefaultErrorActivity.class, intent).setup().get();
        // The library's config is read back from the intent's extras, and the event listener set
        // on it below is the one the close listener calls.
        CaocConfig config = CustomActivityOnCrash.getConfigFromIntent(activity.getIntent());

        new ActionClickListener(activity, 0).onClick(new View(activity));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog message carries the exception text thrown by the thread.
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("boom in the app"));
        // The neutral button copies the details to the clipboard and shows a toast, with work
        // posted to the main looper, so the looper is idled before either is checked.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("boom in the app"));
        assertEquals(activity.getString(R.string.customactivityoncrash_error_activity_error_details_copied), ShadowToast.getTextOfLatestToast());

        // Close calls the event listener, and still closes when it throws.
        config.setEventListener(new CustomActivityOnCrash.EventListener() {
            @Override
            public void onLaunchErrorActivity() {
            }

            @Override
            public void onRestartAppFromErrorActivity() {
            }

            @Override
            public void onCloseAppFromErrorActivity() {
                // Throwing here checks that closing does not depend on the event listener
                // returning normally.
                throw new IllegalStateException("listener fails");
            }
        });
        new CloseClickListener(activity, config).onClick(new View(activity));
        // The listener's exception is logged with its throwable under the library's tag rather
        // than thrown, and the activity is still finished and the process killed.
        assertTrue(ShadowLog.getLogsForTag("CustomActivityOnCrash").stream()
                .anyMatch(log -> log.throwable != null && "listener fails".equals(log.throwable.getMessage())));
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        // Cleared again, so this wasKilled check comes only from the restart listener.
        ShadowProcess.clearKilledProcesses();
        new RestartClickListener(activity, config).onClick(new View(activity));
        // Restart starts MainActivity from the error activity and then kills the process, as close
        // does.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
