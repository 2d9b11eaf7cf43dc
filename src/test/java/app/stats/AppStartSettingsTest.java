/*
 * Checks that the app's settings live in the default shared preferences and that every route to
 * them reaches the same object. The first test stores a now-playing screen id, opens MainActivity,
 * moves to the settings screen and checks its preference manager uses that store, then taps the
 * playback controls and expects the player destination the stored id names. The second test stores
 * values no enum knows and expects the defaults, then checks how the theme setting overrides the
 * night flag passed in.
 */
package app.stats;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import com.daltezo.music.R;
import com.daltezo.music.activities.MainActivity;
import com.daltezo.music.fragments.AlbumCoverStyle;
import com.daltezo.music.fragments.NowPlayingScreen;
import com.daltezo.music.util.theme.ThemeMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** One settings store, shared by the settings screen and read across the app. */
@RunWith(RobolectricTestRunner.class)
public class AppStartSettingsTest {

    @Test
    public void settingsScreenAndPlayerControlsUseTheOneStore() {
        // The application's default preferences, so PreferenceFragmentCompat screens read and
        // write the same file without extra setup.
        assertSame(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()), AppSettings.preferences);
        assertSame(AppSettings.preferences, AppSettings.sharedPreferences);
        // instance and INSTANCE are one object, so Java and Kotlin callers share state.
        assertSame(AppSettings.INSTANCE, AppSettings.instance);
        // Committed before the activity starts, so the playback controls read this id when tapped.
        AppSettings.preferences.edit().putInt("now_playing_screen_id", NowPlayingScreen.Flat.getId()).commit();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.settings_fragment).performClick();
        // Navigation is posted; idling the main looper lets the fragment transaction finish before
        // the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The host's primary navigation fragment is its current destination, here the settings
        // screen.
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat) host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertSame(AppSettings.preferences, settings.getPreferenceManager().getSharedPreferences());

        // The playback controls open the player screen that the setting names.
        activity.getSupportFragmentManager().findFragmentById(R.id.playback_controls).requireView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Flat in the setting leads to the flat player destination rather than the default one.
        assertEquals(R.id.flat_player_fragment, host.getNavController().getCurrentDestination().getId());
    }

    @Test
    public void unknownStoredValuesFallBackAndThemeModeFollowsTheSetting() {
        // Neither stored value names a known style or screen, so both getters must fall back.
        AppSettings.preferences.edit().putString("album_cover_style", "Gone").putInt("now_playing_screen_id", 99).commit();
        assertEquals(AlbumCoverStyle.Normal, AppSettings.INSTANCE.getAlbumCoverStyle());
        assertEquals(NowPlayingScreen.Normal, AppSettings.INSTANCE.getNowPlayingScreen());

        // With no general_theme stored, the argument alone decides the mode.
        assertEquals(ThemeMode.LIGHT, AppSettings.themeMode(false));
        assertEquals(ThemeMode.DARK, AppSettings.themeMode(true));
        AppSettings.preferences.edit().putString("general_theme", "dark").commit();
        // A stored theme wins over the argument: dark stays dark when false is passed, and light
        // stays light when true is passed.
        assertEquals(ThemeMode.DARK, AppSettings.themeMode(false));
        AppSettings.preferences.edit().putString("general_theme", "light").commit();
        assertEquals(ThemeMode.LIGHT, AppSettings.themeMode(true));
    }
}
