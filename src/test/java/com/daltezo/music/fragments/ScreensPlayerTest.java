/*
 * Opens the now-playing screens through the playback controls and checks their buttons, the flat
 * screen's gradient, and the fallback to the Card screen when Pro is unpaid. A second test then
 * drives the tag editor against the fake media store. openPlayer writes the screen id to the
 * now_playing_screen_id preference before the tap, so the screen shown follows that write.
 * ProBilling's purchase state is static and is cleared after each test.
 */
package com.daltezo.music.fragments;

import static app.AppTestDevice.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.widget.*;
import billing.ProBilling;
import androidx.fragment.app.Fragment;
import com.daltezo.music.R;
import com.daltezo.music.activities.MainActivity;
import com.daltezo.music.activities.tageditor.AbsTagEditorActivity;
import com.daltezo.music.fragments.player.card.CardFragment;
import com.daltezo.music.util.MusicUtil;
import com.google.android.material.color.MaterialColors;
import java.util.List;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensPlayerTest {

    /** Taps the playback controls under the screens, which opens the chosen player screen. */
    private static Fragment openPlayer(MainActivity activity, int screenId) {
        // The id has to be stored before the tap, because the tap is what opens the player screen.
        pref("now_playing_screen_id", screenId);
        click(((Fragment) activity.getSupportFragmentManager().findFragmentById(R.id.playback_controls)).requireView());
        return screen(activity);
    }

    @Test
    public void playerScreensBackLyricsSongAndGradient() throws Exception {
        var service = setUp(songs(12));
        var activity = start();
        ProBilling.setPurchased(true);
        pref("colored_art", true);
        var card = openPlayer(activity, 2).requireView(); // the cover loads with the song options' art
        // Drawables from getDrawable are new objects each time, so comparing constant states
        // checks that both come from the same resource.
        assertSame(app().getDrawable(R.drawable.default_album_art_colored).getConstantState(),
                ((ImageView) card.findViewById(R.id.image)).getDrawable().getConstantState());
        // Back leaves the player for the home destination.
        click(card.findViewById(R.id.back));
        assertEquals(R.id.action_home, destination(activity));
        click(openPlayer(activity, 3).requireView().findViewById(R.id.lyrics));
        assertEquals(R.id.lyrics_fragment, destination(activity));
        // With nothing playing the song action opens nothing; it takes the song current at the tap.
        var gradientScreen = openPlayer(activity, 4);
        click(gradientScreen.requireView().findViewById(R.id.songAction));
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        // Queues every media store song starting at position 1, so the current song is the one
        // with id 2, and the editor intent has to carry that id.
        service.openQueue(MusicUtil.INSTANCE.getSongs(app(), null), 1, false);
        click(gradientScreen.requireView().findViewById(R.id.songAction));
        var editor = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(AbsTagEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(2L, editor.getLongExtra(AbsTagEditorActivity.EXTRA_ID, -1));
        var flat = (com.daltezo.music.fragments.player.flat.FlatPlayerFragment) openPlayer(activity, 1);
        idle();
        // The flat screen's gradient runs top to bottom from the secondary colour to 0, which is
        // fully transparent.
        var gradient = (GradientDrawable) flat.getBinding().getGradientView().getBackground();
        assertEquals(GradientDrawable.Orientation.TOP_BOTTOM, gradient.getOrientation());
        int accent = MaterialColors.getColor(flat.requireView(), R.attr.colorSecondary);
        assertArrayEquals(new int[]{accent, 0}, gradient.getColors());
        ProBilling.setPurchased(false); // a saved Pro screen gives the Card screen while unpaid
        // Screen 4 is still saved, yet opening it gives a CardFragment.
        assertTrue(openPlayer(activity, 4) instanceof CardFragment);
    }

    @After
    public void unpaid() {
        ProBilling.setPurchased(false);
    }

    @Test
    public void tagEditorWritesTheEditedTags() throws Exception {
        setUp(songs(2));
        // Opens the editor directly for song id 2, the same extra the player's song action puts on
        // its intent.
        var editor = Robolectric.buildActivity(AbsTagEditorActivity.class,
                new Intent(app(), AbsTagEditorActivity.class).putExtra(AbsTagEditorActivity.EXTRA_ID, 2L)).setup().get();
        EditText title = editor.findViewById(R.id.titleText);
        EditText artist = editor.findViewById(R.id.artistText);
        assertEquals("Song 2", title.getText().toString());
        // Focusing a field is what sets editTextFocused.
        artist.requestFocus();
        assertTrue(editor.editTextFocused);
        title.setText("New title");
        artist.setText("New artist");
        assertEquals("Save", ((TextView) editor.findViewById(R.id.save)).getText().toString());
        click(editor.findViewById(R.id.save));
        // The toast confirms the save before the media store is read back.
        assertEquals(app().getString(R.string.tags_saved), ShadowToast.getTextOfLatestToast());
        var songs = MusicUtil.INSTANCE.getSongs(app(), null);
        // Song 1 is untouched, and only the edited song changed; its album keeps its old value.
        assertEquals(List.of("Song 1", "New title"), List.of(songs.get(0).getTitle(), songs.get(1).getTitle()));
        assertEquals(List.of("New artist", "Album 1"), List.of(songs.get(1).getArtistName(), songs.get(1).getAlbumName()));
        assertTrue(editor.isFinishing());
        // Without a song the editor writes nothing (an update without an item uri would reach every row) and closes.
        ShadowToast.reset();
        var empty = Robolectric.buildActivity(AbsTagEditorActivity.class).setup().get();
        click(empty.findViewById(R.id.save));
        // The media store still equals the list read after the first save, so nothing was written.
        assertEquals(songs, MusicUtil.INSTANCE.getSongs(app(), null));
        assertTrue(empty.isFinishing());
        var gone = Robolectric.buildActivity(AbsTagEditorActivity.class, // a song no longer in the media store
                new Intent(app(), AbsTagEditorActivity.class).putExtra(AbsTagEditorActivity.EXTRA_ID, 9L)).setup().get();
        click(gone.findViewById(R.id.save));
        // For a missing id no toast is shown at all.
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
