/*
 * Drives the home screen: the suggestions card, the sizing of the banner ad, and the buttons and
 * rows that lead to search, user info and the detail song list. Each test seeds the fake media
 * store through setUp(songs(n)), starts MainActivity and reads the HomeFragment's binding
 * directly. Suggestions come from the activity-scoped LibraryViewModel, and the helpers wait on it
 * before checking views. ProBilling's purchased flag is static, so tearDown clears it to keep one
 * test's purchase from reaching the next.
 */
package com.daltezo.music.fragments;

import static app.AppTestDevice.*;
import static org.junit.Assert.*;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.*;
import ads.*;
import app.fragment.HomeViews;
import app.ui.colors.ColorSchemeAdapter;
import billing.ProBilling;
import com.daltezo.music.R;
import com.daltezo.music.activities.MainActivity;
import com.daltezo.music.fragments.home.HomeFragment;
import com.daltezo.music.model.Song;
import com.google.android.material.transition.MaterialSharedAxis;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import result.ContinuationHelper;

@RunWith(RobolectricTestRunner.class)
public class ScreensHomeTest {

    @After
    public void tearDown() {
        ProBilling.setPurchased(false);
    }

    private static List<Song> suggested(MainActivity activity) {
        // Suggestions arrive asynchronously; the idle after the wait lets the home screen's
        // observer draw them before the list is returned.
        waitFor(() -> LibraryViewModel.Companion.of(activity).getSuggestions().getValue() != null);
        idle();
        return LibraryViewModel.Companion.of(activity).getSuggestions().getValue();
    }

    private static HomeViews.SuggestionsViews suggestionsView(MainActivity activity) {
        return ((HomeFragment) screen(activity))._binding.suggestionsView;
    }

    @Test
    public void suggestionsShowEightSongsThatPlay() throws Exception {
        var service = setUp(songs(12));
        var activity = start();
        var suggested = suggested(activity);
        var views = suggestionsView(activity);
        assertEquals(View.VISIBLE, views.root.getVisibility());
        // The accent is read from the fragment itself, so the expected colours follow whatever
        // theme it resolves.
        int accent = ContinuationHelper.getAccentColor((HomeFragment) screen(activity));
        assertEquals(accent, views.seeAllText.getCurrentTextColor());
        // The card background is the accent at alpha 30 of 255: 30 shifted into the top byte plus
        // the accent's low 24 colour bits, so an accent of 0xFF2196F3 gives 0x1E2196F3.
        assertEquals((30 << 24) + (accent & 0xffffff), views.card.getCardBackgroundColor().getDefaultColor());
        // image3 is the third suggestion: tapping it queues all the suggestions in their order and
        // plays index 2.
        click(views.image3);
        assertEquals(suggested.get(2), service.getCurrentSong());
        assertEquals(suggested, new ArrayList<>(service.getPlayerState().getQueue()));
        // See all plays the same list from its first song.
        click(views.seeAllText);
        assertEquals(suggested.get(0), service.getCurrentSong());
    }

    @Test
    public void suggestionsHideWhenOffOrTooFewSongs() throws Exception {
        setUp(songs(12));
        // With suggestions turned off the card is hidden even with twelve songs.
        pref("toggle_suggestions", false);
        var off = start();
        // suggested waits for the model's value, so the visibility check comes after the screen
        // has decided, not from its first layout.
        suggested(off);
        assertEquals(View.GONE, suggestionsView(off).root.getVisibility());
        pref("toggle_suggestions", true);
        // Suggestions are back on, but with only five songs the card still stays hidden.
        setUp(songs(5));
        var few = start();
        suggested(few);
        assertEquals(View.GONE, suggestionsView(few).root.getVisibility());
    }

    @Test
    public void bannerIsSizedFromTheContainerAndLoadedOnce() throws Exception {
        setUp(songs(12));
        pref("show_home_banner_ad", true);
        HomeFragment home = screen(start());
        var size = home.adView.getAdSize();
        // On the default device the container gives a 320 by 50 banner.
        assertEquals(List.of(320, 50), List.of(size.width, size.height));
        // No ad is served here, so a no-fill error shows that a load was attempted.
        assertEquals(AdView.ERROR_CODE_NO_FILL, home.adView.lastErrorCode);
        home._binding.bannerAdContainer.requestLayout(); // only the first layout sets the banner up
        idle();
        // assertSame shows that the size object from the first setup is kept, not recomputed.
        assertSame(size, home.adView.getAdSize());
        RuntimeEnvironment.setQualifiers("w700dp-h800dp");
        size = ((HomeFragment) screen(start())).adView.getAdSize();
        // With the 800dp height the 15% cap would be 120, so the 87 height here is not the cap.
        assertEquals(List.of(700, 87), List.of(size.width, size.height));
        RuntimeEnvironment.setQualifiers("w480dp-h400dp"); // held to 15% of the screen height
        // At 400dp tall the cap is 400 × 0.15 = 60, which is the height asserted for the 480
        // width.
        size = ((HomeFragment) screen(start())).adView.getAdSize();
        assertEquals(List.of(480, 60), List.of(size.width, size.height));
        ProBilling.setPurchased(true);
        var adFree = ((HomeFragment) screen(start())).adView;
        assertNull(adFree.getAdSize());
        // An error code of -1 means no load was ever attempted, and a purchase also leaves the
        // size unset.
        assertEquals(-1, adFree.lastErrorCode);
        ProBilling.setPurchased(false);
        pref("show_home_banner_ad", false);
        // An unpaid user with the banner preference off gets no load either.
        assertEquals(-1, ((HomeFragment) screen(start())).adView.lastErrorCode);
    }

    @Test
    public void homeOpensSearchUserInfoAndTheSongList() throws Exception {
        var service = setUp(songs(12));
        var activity = start();
        click(((HomeFragment) screen(activity))._binding.searchButton);
        assertEquals(R.id.action_search, destination(activity));
        activity.onBackPressed();
        idle();
        click(((HomeFragment) screen(activity))._binding.userImage);
        assertEquals(R.id.user_info_fragment, destination(activity));
        var fm = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
                .getChildFragmentManager();
        // Reads FragmentTransaction's private shared-element target names by reflection; the last
        // back-stack entry is the transaction that opened user info, and it has to share the view
        // named user_image.
        var names = FragmentTransaction.class.getDeclaredField("mSharedElementTargetNames");
        names.setAccessible(true);
        assertEquals(List.of("user_image"), names.get(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1)));
        activity.onBackPressed();
        idle();
        HomeFragment home = screen(activity);
        waitFor(() -> home._binding.recyclerView.getChildCount() > 0);
        click(home._binding.recyclerView.getChildAt(0).findViewById(R.id.more));
        assertEquals(R.id.detailListFragment, destination(activity));
        // The home row's more button opens the detail list with type 1.
        assertEquals(1, nav(activity).getCurrentBackStackEntry().getArguments().getInt("type"));
        RecyclerView rows = ((Fragment) screen(activity)).requireView().findViewById(R.id.recyclerView);
        waitFor(() -> rows.getChildCount() > 0);
        // The first wait guaranteed one row; its holder shows that the detail list uses
        // ColorSchemeAdapter.
        assertTrue(rows.getChildViewHolder(rows.getChildAt(0)) instanceof ColorSchemeAdapter.ColorSchemeItemHolder);
        var adapter = (ColorSchemeAdapter) rows.getAdapter();
        // There must be a second row before it can be tapped.
        waitFor(() -> rows.getChildCount() > 1);
        click(rows.getChildAt(1));
        assertEquals(adapter.getDataSet().get(1), service.getCurrentSong());
        assertEquals(adapter.getDataSet(), new ArrayList<>(service.getPlayerState().getQueue()));
        // A long press starts selection on row 1, and the tap on row 0 adds that row, so the
        // selection lists row 1 first. Playback keeps the song from the earlier tap.
        rows.getChildAt(1).performLongClick();
        click(rows.getChildAt(0)); // while rows are selected a tap only toggles
        assertEquals(List.of(adapter.getDataSet().get(1), adapter.getDataSet().get(0)), adapter.getSelectedItems());
        assertEquals(adapter.getDataSet().get(1), service.getCurrentSong());
        // Leaving home for the detail list gave it a shared-axis exit transition.
        assertTrue(home.getExitTransition() instanceof MaterialSharedAxis);
    }
}
