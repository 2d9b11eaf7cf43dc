/*
 * Opens the settings screen through the bottom bar before each test, then drives its dialogs by
 * tapping preference rows, pressing dialog buttons and picking list items, and reads back
 * AppSettings, the blacklist database and toasts. Each helper ends with settle, so posted and
 * delayed work finishes before the dialog is read. The helpers return ShadowDialog's latest
 * dialog, so a button that opens a follow-up dialog hands that one back. ProBilling's purchased
 * flag is static and is cleared after each test.
 */
package com.daltezo.music.preferences;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceGroupAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.stats.AppSettings;
import billing.ProBilling;
import blacklist.BlacklistDatabase;
import com.daltezo.music.App;
import com.daltezo.music.R;
import com.daltezo.music.activities.MainActivity;
import com.daltezo.music.fragments.AlbumCoverStyle;
import com.daltezo.music.fragments.settings.SettingsFragment;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.slider.Slider;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import result.ContinuationHelper;

/** The settings screen's dialogs, opened as a user does. */
@RunWith(RobolectricTestRunner.class)
public class SettingsDialogsTest {
    /**
     * The SettingsFragment that openSettings finds as the nav host's primary fragment; tap reads
     * its preference list.
     */
    private SettingsFragment settings;

    @Before
    public void openSettings() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        ((NavigationBarView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.settings_fragment);
        settle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // After the settle the nav host's primary fragment is the settings screen.
        settings = (SettingsFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @After
    public void unpaid() {
        ProBilling.setPurchased(false);
    }

    private static void settle() {
        // Five 100 ms steps, 500 ms in all, so work posted with a delay, and work that this in
        // turn posts, both run before the caller reads the result.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Taps the settings item with the key and returns the dialog it opens. */
    private AlertDialog tap(String key) {
        RecyclerView list = settings.getListView();
        // The row is found by its key and clicked through its view holder.
        // findViewHolderForAdapterPosition gives null for a row that isn't laid out, so the key
        // must belong to a row that is on screen.
        int position = ((PreferenceGroupAdapter) list.getAdapter()).getPreferenceAdapterPosition(key);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static AlertDialog press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        settle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static AlertDialog pick(AlertDialog dialog, int position) {
        ListView items = dialog.getListView();
        // Clicks the row's view with the position also passed as its id, which fires the list's
        // item click listener as a tap would.
        items.performItemClick(items.getChildAt(position), position, position);
        settle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static List<String> items(AlertDialog dialog) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < dialog.getListView().getCount(); i++) {
            // Items are turned into strings, so list dialogs can be compared with plain string
            // lists.
            texts.add(String.valueOf(dialog.getListView().getItemAtPosition(i)));
        }
        return texts;
    }

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void blacklistDialogListsRemovesAndClearsFolders() throws Exception {
        // The database is a singleton that outlives a test's application: start from a fresh one.
        java.lang.reflect.Field instance = BlacklistDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // A null static instance makes getInstance build a new database for this test's
        // application.
        instance.set(null, null);
        BlacklistDatabase db = BlacklistDatabase.getInstance(RuntimeEnvironment.getApplication());
        int[] changes = {0};
        // The counter records listener calls and is reset after the two adds, so only changes made
        // through the dialog are counted.
        db.addListener(() -> changes[0]++);
        // Added with ./ and a trailing slash, the path is listed as
        // /storage/emulated/0/Music/Podcasts, which the indexOf below depends on.
        db.addPath("/storage/emulated/0/Music/./Podcasts/");
        db.addPath("/storage/emulated/0/Ringtones");
        changes[0] = 0;
        AlertDialog dialog = tap("blacklist");
        assertEquals(db.getPaths(), items(dialog));
        // Dialog buttons take the accent colour resolved from the dialog's own context.
        int accent = ContinuationHelper.getAccentColor(dialog.getContext());
        assertEquals(accent, dialog.getButton(BUTTON_POSITIVE).getCurrentTextColor());

        // A folder is removed in the form it was added in.
        AlertDialog confirm = pick(dialog, items(dialog).indexOf("/storage/emulated/0/Music/Podcasts"));
        assertEquals(accent, confirm.getButton(BUTTON_POSITIVE).getCurrentTextColor());
        // Confirming removes that one folder and fires the listener once.
        press(confirm, BUTTON_POSITIVE);
        assertEquals(Arrays.asList("/storage/emulated/0/Ringtones"), db.getPaths());
        assertEquals(1, changes[0]);

        // The neutral button opens a clear-all confirmation; confirming it empties the list with
        // one more change, two in all.
        AlertDialog clear = press(tap("blacklist"), BUTTON_NEUTRAL);
        assertEquals(accent, clear.getButton(BUTTON_NEGATIVE).getCurrentTextColor());
        press(clear, BUTTON_POSITIVE);
        assertTrue(db.getPaths().isEmpty());
        assertEquals(2, changes[0]);

        // The list dialog's positive button only closes it and leaves no fragment tagged blacklist
        // behind.
        press(tap("blacklist"), BUTTON_POSITIVE);
        assertNull(settings.getChildFragmentManager().findFragmentByTag("blacklist"));
    }

    @Test
    public void fadeDurationSnapsFollowsTheUsersSliderAndSavesOnlyOnOk() {
        // A stored 750 opens as 700 ms, so the dialog snaps the value to a slider step.
        AppSettings.instance.setAudioFadeDuration(750);
        AlertDialog dialog = tap("audio_fade_duration");
        Slider slider = dialog.findViewById(R.id.slider);
        assertEquals("700 ms", text(dialog, R.id.duration));
        // A value set from code leaves the label alone; only a change made by the user updates it.
        slider.setValue(300);
        assertEquals("700 ms", text(dialog, R.id.duration));
        // x is 75% along the track, measured from its left end past the side padding; down, move
        // and up at that point form a user drag that ends on 1500 ms.
        float x = slider.getTrackSidePadding() + 0.75f * slider.getTrackWidth();
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            slider.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, slider.getHeight() / 2f, 0));
        }
        assertEquals("1500 ms", text(dialog, R.id.duration));
        // OK stores the value the label shows.
        press(dialog, BUTTON_POSITIVE);
        assertEquals(1500, AppSettings.instance.getAudioFadeDuration());

        // 5000 opens as 2000 ms; cancelling keeps the stored 5000 unchanged.
        AppSettings.instance.setAudioFadeDuration(5000);
        dialog = tap("audio_fade_duration");
        assertEquals("2000 ms", text(dialog, R.id.duration));
        press(dialog, BUTTON_NEGATIVE);
        assertEquals(5000, AppSettings.instance.getAudioFadeDuration());
    }

    /** The page of the pager whose title reads title. */
    private static View page(ViewPager pager, String title) {
        // Only pages the pager has created are its children, so the wanted page must be the
        // current one or next to it.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (title.equals(((TextView) child.findViewById(R.id.title)).getText().toString())) {
                return child;
            }
        }
        throw new AssertionError("no page " + title);
    }

    private AlertDialog pickScreen(int position) {
        AlertDialog dialog = tap("now_playing_screen_id");
        ((ViewPager) dialog.findViewById(R.id.now_playing_screen_view_pager)).setCurrentItem(position);
        settle();
        return dialog;
    }

    private static int savedScreen() {
        // -1 means no screen has been saved.
        return AppSettings.sharedPreferences.getInt("now_playing_screen_id", -1);
    }

    @Test
    public void nowPlayingScreenDialogPagesAndSavesTheScreenWithItsCoverStyle() {
        AlertDialog dialog = pickScreen(1);
        ViewPager pager = dialog.findViewById(R.id.now_playing_screen_view_pager);
        // The pager holds five screens, and the Normal page carries no Pro label.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(View.GONE, page(pager, "Normal").findViewById(R.id.proText).getVisibility());
        press(dialog, BUTTON_POSITIVE);
        assertEquals(1, savedScreen());
        // Saving screen 1 also sets the Flat cover style.
        assertEquals(AlbumCoverStyle.Flat, AppSettings.instance.getAlbumCoverStyle());

        // A screen without a cover style keeps the current one; the dialogs open on the saved choice.
        dialog = tap("now_playing_screen_id");
        pager = dialog.findViewById(R.id.now_playing_screen_view_pager);
        // The dialog reopens on the saved screen.
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        settle();
        press(dialog, BUTTON_POSITIVE);
        assertEquals(0, savedScreen());
        assertEquals(AlbumCoverStyle.Flat, AppSettings.instance.getAlbumCoverStyle());
        // The cover style dialog opens with Flat, position 1, checked.
        assertEquals(1, tap("album_cover_style").getListView().getCheckedItemPosition());
    }

    @Test
    public void freeStyleIsSavedAndProStyleAndScreenAreRefusedWhileUnpaid() {
        AlertDialog dialog = tap("album_cover_style");
        assertEquals(Arrays.asList("Normal", "Flat", "Card", "Circular", "Full"), items(dialog));
        // Card, at position 2, is saved while unpaid.
        press(pick(dialog, 2), BUTTON_POSITIVE);
        assertEquals(AlbumCoverStyle.Card, AppSettings.instance.getAlbumCoverStyle());

        assertFalse(App.Companion.isAdFree());
        // Circular is refused with a toast naming the theme and with the general Pro message, and
        // the style stays Card.
        press(pick(tap("album_cover_style"), 3), BUTTON_POSITIVE);
        assertTrue(ShadowToast.showedToast("Circular theme is Pro version feature."));
        assertTrue(ShadowToast.showedToast(settings.getString(R.string.pro_version_feature)));
        assertEquals(AlbumCoverStyle.Card, AppSettings.instance.getAlbumCoverStyle());

        dialog = pickScreen(4);
        TextView proText = page(dialog.findViewById(R.id.now_playing_screen_view_pager), "Gradient").findViewById(R.id.proText);
        // The Gradient page shows a Pro label while unpaid.
        assertEquals(View.VISIBLE, proText.getVisibility());
        assertEquals("Pro", proText.getText().toString());
        press(dialog, BUTTON_POSITIVE);
        assertTrue(ShadowToast.showedToast("Gradient theme is Pro version feature."));
        // The refused screen leaves nothing saved.
        assertEquals(-1, savedScreen());

        // After a purchase both go through, and saving screen 4 also sets the Full cover style.
        ProBilling.setPurchased(true);
        assertTrue(App.Companion.isAdFree());
        press(pick(tap("album_cover_style"), 3), BUTTON_POSITIVE);
        assertEquals(AlbumCoverStyle.Circle, AppSettings.instance.getAlbumCoverStyle());
        press(pickScreen(4), BUTTON_POSITIVE);
        assertEquals(4, savedScreen());
        assertEquals(AlbumCoverStyle.Full, AppSettings.instance.getAlbumCoverStyle());
    }
}
