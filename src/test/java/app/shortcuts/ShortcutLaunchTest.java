/*
 * Checks the app's dynamic shortcuts and the launcher activity they open. Each shortcut intent
 * carries a numeric type that is used here as an array index. Launching the activity with an
 * intent must finish it at once, and after the main looper runs, the service's queue holds the
 * songs for that type. Most launches use a fresh service from setUp so one queue cannot leak into
 * the next check.
 */
package app.shortcuts;

import static app.AppTestDevice.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.content.pm.*;
import app.playback.RecentPreferences;
import com.daltezo.music.appshortcuts.AppShortcutLauncherActivity;
import com.daltezo.music.model.Song;
import com.daltezo.music.service.MusicService;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ShortcutLaunchTest {
    /**
     * The last-added launch expects A, C, B, the same order as the third arguments 300, 200, 100
     * from high to low.
     */
    private final Song a = song(1, 1, 300, "A");
    private final Song b = song(2, 1, 100, "B");
    private final Song c = song(3, 2, 200, "C");

    /** Opens the intent as the launcher does; gives the queue the service then plays. */
    private static List<Song> launch(MusicService service, Intent intent) {
        // The activity is expected to finish during creation; the playback it hands to the service
        // runs only when the main looper is idled.
        assertTrue(Robolectric.buildActivity(AppShortcutLauncherActivity.class, intent).create().get().isFinishing());
        ShadowLooper.idleMainLooper();
        // Copied after idling, once the queue has been handed over, so later launches cannot
        // change the returned list.
        return new ArrayList<>(service.getPlayerState().getQueue());
    }

    @Test
    public void shortcutsOpenTheLauncherThatPlaysTheirSongs() throws Exception {
        // The app's dynamic shortcuts, by their type.
        ShortcutInfo[] shortcuts = new ShortcutInfo[3];
        for (ShortcutInfo shortcut : app().getSystemService(ShortcutManager.class).getDynamicShortcuts()) {
            var intent = shortcut.getIntent();
            assertEquals(AppShortcutLauncherActivity.class.getName(), intent.getComponent().getClassName());
            // The type extra is the array index, so the three types must be 0, 1 and 2; a missing
            // extra gives -1 and the store would throw.
            shortcuts[(int) intent.getLongExtra(AppShortcutLauncherActivity.KEY_SHORTCUT_TYPE, -1)] = shortcut;
        }
        assertEquals("com.daltezo.music.appshortcuts.id.shuffle_all", shortcuts[0].getId());
        assertEquals("com.daltezo.music.appshortcuts.id.top_tracks", shortcuts[1].getId());
        assertEquals("com.daltezo.music.appshortcuts.id.last_added", shortcuts[2].getId());
        var shuffled = launch(setUp(a, b, c), shortcuts[0].getIntent());
        // Shuffle order is random, so only membership and size are checked; size 3 with three
        // distinct songs rules out repeats.
        assertEquals(Set.of(a, b, c), new HashSet<>(shuffled));
        assertEquals(3, shuffled.size());
        var service = setUp(a, b, c);
        // Play counts keyed by song id as a string: song 3 has 5 and song 1 has 2, song 2 none, so
        // top tracks is C then A and B is left out.
        RecentPreferences.Companion.getInstance(app()).getPreferences().edit().putInt("3", 5).putInt("1", 2).commit();
        assertEquals(List.of(c, a), launch(service, shortcuts[1].getIntent())); // most played first
        assertEquals(List.of(a, c, b), launch(setUp(a, b, c), shortcuts[2].getIntent())); // newest first
        // A launch without a known type plays nothing.
        assertTrue(launch(setUp(a, b, c), new Intent(app(), AppShortcutLauncherActivity.class)).isEmpty());
    }
}
