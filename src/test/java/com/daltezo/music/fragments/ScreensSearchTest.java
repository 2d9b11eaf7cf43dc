/*
 * Checks the search screen's filtering, its empty state, the scroll-driven floating button, the
 * clear button and how it handles the keyboard inset, and reaching search and user info from the
 * library and home screens. type sets the query and idles, so the filtering that follows the text
 * change has run before the adapter is read. The second test also inserts a row into the fake
 * media store and notifies its uri, showing that the library list follows media store changes.
 */
package com.daltezo.music.fragments;

import static app.AppTestDevice.*;
import static org.junit.Assert.*;

import android.provider.MediaStore;
import android.view.*;
import android.widget.ImageView;
import androidx.core.graphics.Insets;
import androidx.core.view.*;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.daltezo.music.R;
import com.daltezo.music.fragments.home.HomeFragment;
import com.daltezo.music.fragments.search.SearchFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import databinding.SearchBinding;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensSearchTest {

    private static void type(SearchBinding binding, String query) {
        binding.searchView.setText(query);
        idle();
    }

    @Test
    public void searchFindsShowsEmptyScrollsClearsAndLiftsThePopup() throws Exception {
        setUp(songs(12));
        pref("colored_art", true);
        var activity = start();
        click(((HomeFragment) screen(activity))._binding.searchButton);
        SearchFragment search = screen(activity);
        var binding = search._binding;
        // The search filters the library's loaded songs, so nothing is typed before the model
        // holds them.
        waitFor(() -> LibraryViewModel.Companion.of(activity).getSongs().getValue() != null);
        // Title, artist or album, ignoring case and outer spaces.
        type(binding, "  artist 1 ");
        assertEquals(4, search.searchAdapter.getItemCount());
        assertEquals(View.GONE, binding.empty.getVisibility());
        // Upper case still matches.
        type(binding, "ALBUM 0");
        assertEquals(6, search.searchAdapter.getItemCount());
        type(binding, "nothing like it");
        assertEquals(0, search.searchAdapter.getItemCount());
        // The empty view appears only when nothing matches, and hides again once results return.
        assertEquals(View.VISIBLE, binding.empty.getVisibility());
        type(binding, "Song");
        assertEquals(12, search.searchAdapter.getItemCount());
        assertEquals(View.GONE, binding.empty.getVisibility());
        // Constant states are compared because each getDrawable call returns a new object.
        assertSame(app().getDrawable(R.drawable.default_album_art_colored).getConstantState(), // the song options' art
                ((ImageView) binding.recyclerView.getChildAt(0).findViewById(R.id.image)).getDrawable().getConstantState());
        // Scrolling down collapses the extended button, and scrolling back up extends it again.
        binding.recyclerView.scrollBy(0, 60);
        idle();
        assertFalse(binding.floatingButton.isExtended());
        binding.recyclerView.scrollBy(0, -60);
        idle();
        assertTrue(binding.floatingButton.isExtended());
        // Clearing empties the query and the adapter's data set, which brings back the empty view.
        click(binding.clearText);
        assertEquals("", binding.searchView.getText().toString());
        assertEquals(0, search.searchAdapter.getDataSet().size());
        assertEquals(View.VISIBLE, binding.empty.getVisibility());
        // Sends a 300px IME inset at the bottom; the keyboard popup takes the same 300 as its
        // bottom margin, so it sits above the keyboard.
        ViewCompat.dispatchApplyWindowInsets(search.requireView(), new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.ime(), Insets.of(0, 0, 0, 300)).build());
        idle();
        assertEquals(300, ((ViewGroup.MarginLayoutParams) binding.keyboardPopup.getLayoutParams()).bottomMargin);
    }

    @Test
    public void librarySearchActionAndToolbarUp() throws Exception {
        setUp(songs(12));
        var activity = start();
        BottomNavigationView tabs = activity.findViewById(R.id.bottom_navigation);
        // The bar shows labels on every item, not just the selected one.
        assertEquals(BottomNavigationView.LABEL_VISIBILITY_LABELED, tabs.getLabelVisibilityMode());
        tabs.setSelectedItemId(R.id.action_library);
        idle();
        assertEquals(R.id.action_library, destination(activity));
        RecyclerView rows = ((Fragment) screen(activity)).requireView().findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() == 12);
        // Inserting song 13 and notifying the uri is how a media store change reaches the app's
        // observer.
        app().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row(song(13, 0, 0, "New")));
        app().getContentResolver().notifyChange(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null);
        waitFor(() -> rows.getAdapter().getItemCount() == 13); // the media store change reaches the library
        click(((Fragment) screen(activity)).requireView().findViewById(R.id.searchButton));
        assertEquals(R.id.action_search, destination(activity));
        tabs.setSelectedItemId(R.id.action_home);
        idle();
        click(((HomeFragment) screen(activity))._binding.userImage);
        assertEquals(R.id.user_info_fragment, destination(activity));
        // clickUp taps the toolbar's up button, which returns to home.
        clickUp(((Fragment) screen(activity)).requireView().findViewById(R.id.toolbar));
        assertEquals(R.id.action_home, destination(activity));
    }
}
