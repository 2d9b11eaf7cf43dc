/*
 * Checks four page transformers, reached through AppUtils, FlagUtils, ViewAttrsHelper and
 * RotatePageTransformer, by driving them the way a ViewPager would. dragged lays out two 100-pixel
 * pages and applies a transformer at rest and again after a quarter-page scroll, so assertions
 * read what the last call left on each view. A third test checks the gradient window background
 * and status-bar colour the app applies from preferences at activity start, and that nothing
 * changes when the setting is off.
 */
package app.misc;

import static app.AppTestDevice.*;
import static org.junit.Assert.*;

import android.graphics.drawable.GradientDrawable;
import android.view.*;
import androidx.viewpager.widget.ViewPager;
import app.stats.AppSettings;
import app.ui.attrs.ViewAttrsHelper;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class PageTransitionsTest {

    /** Two 100 px pages as a pager moves them a quarter page on: page 0 from 0 to -0.25, page 1 from 1 to 0.75. */
    private static List<View> dragged(ViewPager.PageTransformer transformer) {
        var pages = List.of(new View(app()), new View(app()));
        for (int i = 0; i < 2; i++) {
            pages.get(i).layout(0, 0, 100, 100);
            // The page is transformed at rest and then after the drag. A property that the second
            // call does not reset keeps its value from rest, as the stack transformer's 0.9 scale
            // shows.
            transformer.transformPage(pages.get(i), i);
            transformer.transformPage(pages.get(i), i - 0.25f);
        }
        return pages;
    }

    @Test
    public void transformersPlacePagesAsAPagerScrolls() {
        var fade = dragged(AppUtils.INSTANCE); // the next page fades and shrinks in place
        assertEquals(1f, fade.get(0).getScaleX(), 0f);
        // Page 1 sits at 0.75. Alpha 0.25 is 1 minus 0.75, and a translation of -75 is -100 times
        // 0.75, holding the page where it lies while the pager moves it.
        assertEquals(0.25f, fade.get(1).getAlpha(), 1e-6f);
        assertEquals(0.625f, fade.get(1).getScaleY(), 1e-6f);
        assertEquals(-75f, fade.get(1).getTranslationX(), 1e-4f);

        var flip = dragged(new FlagUtils()); // pages flip about the x axis, only the near one shows
        // Page 0 sits at -0.25, and translation 25 is -100 times -0.25. The rotation is read in
        // the 0 to 360 range, so 315 stands for a 45-degree tilt.
        assertEquals(25f, flip.get(0).getTranslationX(), 1e-4f);
        assertEquals(315f, flip.get(0).getRotationX(), 1e-3f);
        assertEquals(-225f, flip.get(1).getRotationX(), 1e-3f);
        // Page 1 at 0.75 is more than half a page away and is made INVISIBLE.
        assertEquals(View.INVISIBLE, flip.get(1).getVisibility());

        var stack = dragged(new ViewAttrsHelper()); // later pages stack behind, smaller and raised
        assertEquals(0.9f, stack.get(0).getScaleX(), 0f); // as while current: leaving pages keep it
        // Page 1's scale and its -22.5 lift come from its position 0.75; -75 again keeps it in
        // place behind page 0.
        assertEquals(0.8625f, stack.get(1).getScaleX(), 1e-6f);
        assertEquals(-75f, stack.get(1).getTranslationX(), 1e-4f);
        assertEquals(-22.5f, stack.get(1).getTranslationY(), 1e-4f);

        var rotate = dragged(RotatePageTransformer.INSTANCE); // the leaving page turns about its corner
        // The leaving page is held in place by translation 25 and turns 22.5 degrees. Its alpha is
        // 0.75, that is 1 minus the 0.25 it has moved. Its pivot is at the top edge, and the
        // entering page does not rotate.
        assertEquals(25f, rotate.get(0).getTranslationX(), 1e-4f);
        assertEquals(22.5f, rotate.get(0).getRotation(), 1e-4f);
        assertEquals(0.75f, rotate.get(0).getAlpha(), 1e-6f);
        assertEquals(0f, rotate.get(0).getPivotY(), 0f);
        assertEquals(0f, rotate.get(1).getRotation(), 0f);
    }

    @Test
    public void pagesMoreThanOnePageAwayAreHidden() {
        // Beyond one page either side, these three transformers set alpha to 0, and
        // RotatePageTransformer also sets GONE.
        for (float position : new float[]{-1.5f, 1.5f}) {
            for (ViewPager.PageTransformer transformer : new ViewPager.PageTransformer[]{AppUtils.INSTANCE, new FlagUtils(), RotatePageTransformer.INSTANCE}) {
                var page = new View(app());
                transformer.transformPage(page, position);
                assertEquals(0f, page.getAlpha(), 0f);
                if (transformer == RotatePageTransformer.INSTANCE) assertEquals(View.GONE, page.getVisibility());
            }
        }
    }

    @Test
    public void gradientPaintsTheWindowAndStatusBarOnlyWhenOn() throws Exception {
        setUp();
        // Each colour has one channel at 200, so 90% brightness gives 180, which is 0xB4, in the
        // status-bar colour.
        AppSettings.preferences.edit().putBoolean("gradient_background", true)
                .putInt("gradient_start_color", 0xFF0000C8).putInt("gradient_end_color", 0xFF00C800).commit();
        var activity = start();
        var background = (GradientDrawable) activity.getWindow().getDecorView().getBackground();
        assertArrayEquals(new int[]{0xFF0000C8, 0xFF00C800}, background.getColors());
        var orientation = background.getOrientation();
        // The status bar takes the gradient colour at the top, so which colour is expected depends
        // on the drawable's orientation.
        boolean endAtTop = orientation == GradientDrawable.Orientation.BR_TL || orientation == GradientDrawable.Orientation.BL_TR;
        assertEquals(endAtTop ? 0xFF00B400 : 0xFF0000B4, activity.getWindow().getStatusBarColor()); // 90% brightness
        int flags = activity.getWindow().getAttributes().flags;
        // The window must draw its own bar background and not be translucent for the status-bar
        // colour to show.
        assertNotEquals(0, flags & WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        assertEquals(0, flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        AppSettings.preferences.edit().putBoolean("gradient_background", false).commit();
        // With the setting off the call returns null and leaves the decor background it set
        // earlier untouched.
        assertNull(AppUtils.applyStatusBarGradient(activity));
        assertSame(background, activity.getWindow().getDecorView().getBackground());
    }
}
