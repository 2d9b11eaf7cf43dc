/*
 * Checks that menu icons are tinted to contrast with the toolbar's surface, and that MainActivity
 * paints a gradient window background only when preferences ask for it. Icon records the tint it
 * is handed, and tintOfItem adds one to a menu and runs onCreateOptionsMenu so each case can read
 * back the color chosen.
 */
package theme;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import activity.BaseActivity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.content.res.Resources;
import androidx.appcompat.view.ContextThemeWrapper;
import android.view.Menu;
import androidx.appcompat.widget.Toolbar;
import app.stats.AppSettings;
import com.daltezo.music.R;
import com.daltezo.music.activities.MainActivity;
import com.daltezo.music.activities.tageditor.AbsTagEditorActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The activity bases, and menus tinted for the toolbar's surface. */
@RunWith(RobolectricTestRunner.class)
public class AppStartToolbarTest {

    /** An icon that keeps the tint it was given. */
    static final class Icon extends ColorDrawable {
        /**
         * Boxed so it stays null until setTintList runs; tintOfItem unboxes it, so an icon the
         * menu never tinted fails with a NullPointerException rather than passing as 0.
         */
        Integer tint;

        @Override
        public void setTintList(ColorStateList tint) {
            // Only the default color is kept, and that single value is what the assertions
            // compare.
            this.tint = tint.getDefaultColor();
        }
    }

    /**
     * The item is added before onCreateOptionsMenu is called, so the returned tint shows that the
     * activity tints icons already in the menu.
     */
    private static int tintOfItem(ThemeToolbarActivity activity, Menu menu) {
        Icon icon = new Icon();
        menu.add("item").setIcon(icon);
        activity.onCreateOptionsMenu(menu);
        return icon.tint;
    }

    @Test
    public void tagEditorTintsItsMenuForItsToolbarsSurface() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AbsTagEditorActivity.class)
                .putExtra(AbsTagEditorActivity.EXTRA_ID, -1L);
        AbsTagEditorActivity activity = Robolectric.buildActivity(AbsTagEditorActivity.class, intent).setup().get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);

        // The menu the toolbar builds itself: its overflow icon is tinted when the menu is prepared.
        Icon overflow = new Icon();
        toolbar.setOverflowIcon(overflow);
        // The rebuild is queued, so idling the main looper below is what runs it before the
        // overflow icon is read.
        activity.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(Color.BLACK), overflow.tint);
        assertEquals(Color.BLACK, tintOfItem(activity, toolbar.getMenu()));

        // A dark surface gives white items.
        Toolbar dark = new Toolbar(new ContextThemeWrapper(activity, R.style.Theme_MaterialComponents));
        // The next tint follows the dark surface of the Material theme, so the activity reads its
        // surface from the toolbar it was last given.
        activity.setToolbar(dark);
        assertEquals(Color.WHITE, tintOfItem(activity, dark.getMenu()));

        // A theme without colorSurface reads as transparent; no toolbar reads as black.
        Resources.Theme bare = activity.getResources().newTheme();
        bare.applyStyle(android.R.style.Theme_DeviceDefault, true);
        Toolbar plain = new Toolbar(new ContextThemeWrapper(activity, bare));
        assertEquals(0, ThemeToolbarActivity.getSurfaceColor(plain));
        assertEquals(Color.BLACK, ThemeToolbarActivity.getSurfaceColor(null));
    }

    @Test
    public void mainActivityBasePaintsTheGradientWhenItIsOn() {
        MainActivity plain = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(plain instanceof BaseActivity);
        assertFalse(plain.getWindow().getDecorView().getBackground() instanceof GradientDrawable);

        AppSettings.preferences.edit().putBoolean("gradient_background", true)
                .putInt("gradient_start_color", 0xFF112233).putInt("gradient_end_color", 0xFF445566).commit();
        MainActivity painted = Robolectric.buildActivity(MainActivity.class).setup().get();
        GradientDrawable background = (GradientDrawable) painted.getWindow().getDecorView().getBackground();
        // The start and end colors come back in the order stored: 0xFF112233 first, 0xFF445566
        // second.
        assertArrayEquals(new int[]{0xFF112233, 0xFF445566}, background.getColors());
    }
}
