/*
 * Checks that media scan results are counted and shown in one toast that is updated in place. The
 * helper calls onScanCompleted from its own thread, as the scanner does, and asserts the counts
 * have not moved until the main looper is idled, so counting happens on the UI thread. After two
 * results the test clears the listener's activity reference and expects the third result to be
 * dropped.
 */
package app.scan;

import static org.junit.Assert.*;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.net.Uri;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ScanProgressTest {
    /** Delivers a result from a thread of its own, as the media scanner does, then lets the UI thread run. */
    private static void scanned(MediaScanCompletionListener listener, String path, Uri uri) throws Exception {
        // Total results before this one, compared again once the thread has finished.
        int counted = listener.scannedCount + listener.failedCount;
        var scanner = new Thread(() -> listener.onScanCompleted(path, uri));
        scanner.start();
        // join guarantees the callback has returned, so an unchanged total means the count was
        // posted rather than done on the scanner thread.
        scanner.join();
        assertEquals(counted, listener.scannedCount + listener.failedCount); // counted on the UI thread only
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void scanResultsCountInOneReusedToast() throws Exception {
        var activity = Robolectric.buildActivity(Activity.class).setup().get();
        var files = List.of("/music/a.mp3", "/music/b.mp3", "/music/c.mp3");
        var listener = new MediaScanCompletionListener(activity, files);
        // The listener is driven by hand below through scanned, one file at a time.
        MediaScannerConnection.scanFile(activity, files.toArray(new String[0]), null, listener);
        scanned(listener, files.get(0), Uri.parse("content://media/external/audio/media/1"));
        assertEquals("Scanned 1 of 3 files.", ShadowToast.getTextOfLatestToast().trim());
        var toast = ShadowToast.getLatestToast();
        // A null URI counts as a failed scan, not a scanned one.
        scanned(listener, files.get(1), null);
        assertEquals("Scanned 1 of 3 files. Could not scan 1 files.", ShadowToast.getTextOfLatestToast().trim());
        // Same toast object: its text is replaced rather than a second toast being created.
        assertSame(toast, ShadowToast.getLatestToast());

        listener.activityRef.clear(); // the activity was collected: later results are dropped
        scanned(listener, files.get(2), Uri.parse("content://media/external/audio/media/3"));
        assertEquals(1, listener.scannedCount);
        // Two shows for the two counted results, both of the one toast; the dropped result shows
        // nothing.
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
