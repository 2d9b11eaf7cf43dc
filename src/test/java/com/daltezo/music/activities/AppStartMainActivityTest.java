/*
 * Starts MainActivity from the app's launch intent and checks that the navigation graph holds
 * every screen the app reaches, that the host opens on the home screen with its bar item checked,
 * and that the bottom bar and the NavController stay in step in both directions. After each
 * navigation step the main looper is idled, because fragment transactions and listener callbacks
 * are posted there and the assertions would otherwise see the old state. The last step checks that
 * an event logged through the activity lands in EventLog.
 */
package com.daltezo.music.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import analytics.EventLog;
import android.content.Context;
import android.os.Looper;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import app.navigation.NavigationBarSetupKt;
import com.daltezo.music.App;
import com.daltezo.music.R;
import com.daltezo.music.fragments.home.HomeFragment;
import com.daltezo.music.fragments.library.LibraryFragment;
import com.google.android.material.navigation.NavigationBarView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start, MainActivity's navigation host and its bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class AppStartMainActivityTest {

    @Test
    public void bottomItemOpensItsScreenAndCheckedItemFollows() {
        Context app = RuntimeEnvironment.getApplication();
        // The checks below depend on App's start-up having run, so the application under test must
        // be App and not a plain Application.
        assertTrue(app instanceof App);
        // Building from the launch intent also checks that the manifest's launcher entry resolves;
        // setup() takes the activity through create, start and resume.
        MainActivity activity = (MainActivity) Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        NavController nav = host.getNavController();
        NavigationBarView bar = activity.findViewById(R.id.bottom_navigation);
        // Every id must be a node of the graph, and the resource entry name is the failure
        // message, so a missing screen is reported by name.
        for (int id : new int[]{R.id.action_home, R.id.action_search, R.id.user_info_fragment, R.id.detailListFragment,
                R.id.action_library, R.id.action_playlist, R.id.lyrics_fragment, R.id.backup_fragment,
                R.id.card_player_fragment, R.id.circle_player_fragment, R.id.gradient_player_fragment,
                R.id.flat_player_fragment}) {
            assertNotNull(activity.getResources().getResourceEntryName(id), nav.getGraph().findNode(id));
        }
        assertTrue(host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof HomeFragment);
        assertTrue(bar.getMenu().findItem(R.id.action_home).isChecked());
        // hasDestination is passed main_graph, so the start destination must lie inside that graph
        // as the bar setup code sees it.
        assertTrue(NavigationBarSetupKt.hasDestination(nav.getCurrentDestination(), R.id.main_graph));

        // Clicking the item's view goes through the same selection listener a user's tap does.
        activity.findViewById(R.id.action_library).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof LibraryFragment);
        assertEquals(R.id.action_library, bar.getSelectedItemId());

        // Navigation from elsewhere than the bar moves the checked item too; a destination with no
        // bar item leaves it where it was.
        nav.navigate(R.id.action_search);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bar.getMenu().findItem(R.id.action_search).isChecked());
        // Popping search leaves library current, so lyrics is pushed on top of library, and lyrics
        // has no bar item of its own.
        nav.popBackStack();
        nav.navigate(R.id.lyrics_fragment);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.lyrics_fragment, nav.getCurrentDestination().getId());
        assertEquals(R.id.action_library, bar.getSelectedItemId());

        // The event is read back from EventLog's static list, so logEvent must record it
        // synchronously.
        activity.logEvent("app_start_test");
        assertTrue(EventLog.getEvents().contains("app_start_test"));
    }
}
