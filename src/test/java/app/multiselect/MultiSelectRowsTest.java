/*
 * Drives multi-selection on the playlists screen through a full MainActivity under Robolectric.
 * showPlaylists resets the database singleton and binds a real MusicService for the player remote.
 * It then inserts three playlists with one song each and switches the bottom navigation to the
 * playlists tab before taking the adapter and list. The helpers long-press, tap, run action-mode
 * menu items and press back, each followed by settle so posted work finishes before the next
 * assertion. A second test checks that an activity refusing action modes leaves the selection with
 * neither a mode nor a back callback.
 */
package app.multiselect;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.ActionMode;
import androidx.fragment.app.FragmentActivity;
import android.widget.TextView;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.daltezo.music.R;
import com.daltezo.music.activities.MainActivity;
import com.daltezo.music.db.PlaylistDatabase;
import com.daltezo.music.db.PlaylistEntity;
import com.daltezo.music.db.PlaylistWithSongs;
import com.daltezo.music.db.SongEntity;
import com.daltezo.music.fragments.playlists.PlaylistsFragment;
import com.daltezo.music.helper.MusicPlayerRemote;
import com.daltezo.music.model.Song;
import com.daltezo.music.service.MusicService;
import com.google.android.material.navigation.NavigationBarView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import adapters.PlaylistAdapter;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** Selecting rows of the playlists screen, the app's multi-select list. */
@RunWith(RobolectricTestRunner.class)
public class MultiSelectRowsTest {
    private MainActivity activity;
    /**
     * Set by showPlaylists before every test. The adapter owns the selection and the action mode
     * that the helpers read.
     */
    private PlaylistAdapter adapter;
    private RecyclerView list;

    @Before
    public void showPlaylists() throws Exception {
        // PlaylistDatabase keeps its instance in a static field. Clearing it makes getInstance
        // build a database for this test's application, so rows from an earlier test cannot
        // appear.
        java.lang.reflect.Field instance = PlaylistDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Cleared so the player remote connects anew to the service registered below.
        MusicPlayerRemote.musicService = null;
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicService.class);
        // Robolectric answers bindService for this intent with the created service's binder, so
        // the app's connection to MusicService succeeds.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName(RuntimeEnvironment.getApplication(), MusicService.class), service.onBind(intent));
        PlaylistDatabase db = PlaylistDatabase.getInstance(RuntimeEnvironment.getApplication());
        for (String name : new String[]{"A", "B", "C"}) {
            // runBlocking lets Java call the suspend DAO functions by passing the continuation c
            // as their last argument.
            long id = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, c) -> db.insertPlaylist(new PlaylistEntity(0, name), c));
            // The song carries the id insertPlaylist returned, which ties it to that playlist.
            SongEntity song = new SongEntity(0, id, id, name + " song", 1, 2000, 1000, "/m/" + name + ".mp3",
                    0, 0, 1, "Album", 1, "Artist");
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> db.insertSongs(List.of(song), c));
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationBarView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_playlist);
        settle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        PlaylistsFragment screen = (PlaylistsFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        adapter = screen.adapter;
        list = screen.requireView().findViewById(R.id.recyclerView);
        // Three attached rows are needed because findViewHolderForAdapterPosition only finds rows
        // that are bound and on screen.
        assertEquals(3, list.getChildCount());
    }

    /**
     * Ten steps of 100 ms, one second in all, on the paused main looper run queued messages and
     * let delayed work finish.
     */
    private static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private void longPress(int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performLongClick();
        settle();
    }

    /**
     * Reads the selection count from the action mode's custom view.
     */
    private String count() {
        return ((TextView) adapter.getActionMode().getCustomView().findViewById(R.id.up)).getText().toString();
    }

    private void action(int id) {
        // performIdentifierAction triggers the item as if it were chosen, which routes it to the
        // action mode's callback.
        adapter.getActionMode().getMenu().performIdentifierAction(id, 0);
        settle();
    }

    private void tap(int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    /** Presses back and gives the destination it leaves shown. */
    private int back() {
        // Each back press is settled before the current destination is read, so navigation has
        // finished.
        activity.getOnBackPressedDispatcher().onBackPressed();
        settle();
        return Navigation.findNavController(activity, R.id.fragment_container).getCurrentDestination().getId();
    }

    @Test
    public void longPressAndTapsSelectCheckAllAndAnActionRunOnTheSelectionAndBackEndsTheMode() {
        // A long press starts the action mode, selects the row and marks its view activated.
        longPress(0);
        assertTrue(adapter.isInActionMode());
        assertTrue(list.findViewHolderForAdapterPosition(0).itemView.isActivated());
        assertEquals("1", count());
        // While selecting, a tap toggles the row instead of playing it; the last deselection ends the mode.
        tap(2);
        assertEquals("2", count());
        assertTrue(MusicPlayerRemote.INSTANCE.getPlayingQueue().isEmpty());
        tap(2);
        // Deselecting row 2 leaves only row 0. Long-pressing row 0 then deselects it, and the
        // count reaching 0 ends the mode.
        longPress(0);
        assertFalse(adapter.isInActionMode());

        longPress(1);
        // Check all raises the count to 3. Play then ends the mode and empties the selection.
        action(R.id.action_multi_select_adapter_check_all);
        assertEquals("3", count());
        action(R.id.action_play);
        assertFalse(adapter.isInActionMode());
        assertTrue(adapter.getSelectedItems().isEmpty());
        // The queue holds each selected playlist's song in list order.
        assertEquals(Arrays.asList("A song", "B song", "C song"),
                MusicPlayerRemote.INSTANCE.getPlayingQueue().stream().map(Song::getTitle).collect(Collectors.toList()));

        // Back ends the mode first, then leaves the screen.
        longPress(1);
        // The first back press only ends the mode, so the playlists destination stays and the row
        // loses its activated state. The second press leaves to home.
        assertEquals(R.id.action_playlist, back());
        assertFalse(adapter.isInActionMode());
        assertFalse(list.findViewHolderForAdapterPosition(1).itemView.isActivated());
        assertEquals(R.id.action_home, back());
    }

    /** An activity that declines every action mode. */
    public static class DecliningActivity extends FragmentActivity {
        /**
         * Returning null refuses every action mode.
         */
        @Override
        public ActionMode startActionMode(ActionMode.Callback callback) {
            return null;
        }
    }

    @Test
    public void aDeclinedActionModeLeavesBackToTheActivity() {
        FragmentActivity declining = Robolectric.buildActivity(DecliningActivity.class).setup().get();
        // The adapter works without the playlists screen, given only this activity and a data set.
        PlaylistAdapter rows = new PlaylistAdapter(declining);
        rows.dataSet = List.of(new PlaylistWithSongs(new PlaylistEntity(0, "A"), List.of()));
        assertTrue(rows.toggleChecked(0));
        assertFalse(rows.isInActionMode());
        // toggleChecked returns true for the row, yet no mode starts and no back callback is
        // enabled, so back stays with the activity.
        assertFalse(declining.getOnBackPressedDispatcher().hasEnabledCallbacks());
    }
}
