/*
 * Checks TintDrawableState. Drawables it creates draw the wrapped ColorDrawable through a colour
 * filter that follows the tint list for the current state. A copied state keeps its tint and mode.
 * A state without a tint draws with no filter, and one without a wrapped state draws nothing.
 */
package app.drawable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.ColorStateList;
import android.graphics.*;
import android.graphics.drawable.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class TintDrawableTest {
    private static final int[] PRESSED = {android.R.attr.state_pressed};

    /** The colour filter the wrapped drawable drew with; null when nothing was drawn. */
    private static ColorFilter drawnFilter(Drawable drawable) {
        var canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        drawable.draw(canvas);
        // Robolectric's shadow canvas records each rect paint; the filter is taken from the last
        // one drawn.
        return shadowOf(canvas).getRectPaintHistoryCount() == 0 ? null : shadowOf(canvas).getLastDrawnRect().paint.getColorFilter();
    }

    private static TintDrawableState state(ColorStateList tint) {
        var state = new TintDrawableState(null);
        // Only the constant state of a white ColorDrawable is stored; each newDrawable builds its
        // drawable from it.
        state.wrappedState = new ColorDrawable(Color.WHITE).getConstantState();
        state.tintList = tint;
        return state;
    }

    @Test
    public void newDrawablesDrawTheWrappedOneWithTheStatesTint() {
        // The empty state set matches any state, so blue is the default and red applies only while
        // pressed.
        var state = state(new ColorStateList(new int[][]{PRESSED, {}}, new int[]{Color.RED, Color.BLUE}));
        var drawable = state.newDrawable(RuntimeEnvironment.getApplication().getResources());
        assertTrue(drawable instanceof TintDrawable);
        // Without a set tintMode, the filter uses SRC_IN.
        assertEquals(new PorterDuffColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN), drawnFilter(drawable));
        assertTrue(drawable.isStateful());
        drawable.setState(PRESSED);
        // Changing the state alone switches the filter colour from blue to red.
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_IN), drawnFilter(drawable));
    }

    @Test
    public void copiedStatesAndMissingPartsOfAState() {
        var original = state(ColorStateList.valueOf(Color.GREEN));
        original.tintMode = PorterDuff.Mode.MULTIPLY;
        var copy = new TintDrawableState(original);
        // The copy keeps both the green tint and MULTIPLY mode.
        assertEquals(new PorterDuffColorFilter(Color.GREEN, PorterDuff.Mode.MULTIPLY), drawnFilter(copy.newDrawable()));
        copy.tintList = null;
        // Without a tint the wrapped rect is drawn with no colour filter, so the helper returns
        // null.
        assertNull(drawnFilter(copy.newDrawable()));
        copy.wrappedState = null;
        // With no wrapped state, the intrinsic width is -1, as for a drawable without a size.
        assertEquals(-1, copy.newDrawable().getIntrinsicWidth());
        assertNull(drawnFilter(copy.newDrawable())); // draws nothing
    }
}
