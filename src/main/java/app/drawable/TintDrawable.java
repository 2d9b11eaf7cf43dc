/*
 * Wraps a fresh, mutated copy of the state's wrapped drawable and forwards drawing, bounds, alpha,
 * colour filter and sizes to it. The tint is a PorterDuff colour filter taken from the state's
 * tint list for the current state set. It is applied at construction and again on every state
 * change. When either the tint list or the tint mode is missing, the filter is cleared instead.
 * getConstantState hands back the state the wrapper was built from.
 */
package app.drawable;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Draws a new drawable from the state's wrapped state, tinted with the state's tint list and mode.
 * Without a wrapped state it draws nothing.
 */
public final class TintDrawable extends TintDrawableBase {
    private final TintDrawableState state;
    private final Drawable drawable;

    public TintDrawable(TintDrawableState state, Resources res) {
        this.state = state;
        Drawable.ConstantState wrapped = state.wrappedState;
        if (wrapped == null) {
            drawable = null;
        } else {
            // mutate gives this wrapper its own mutable state, so the colour filter set here does
            // not tint other drawables made from the same constant state.
            drawable = (res != null ? wrapped.newDrawable(res) : wrapped.newDrawable()).mutate();
            applyTint(drawable.getState());
        }
    }

    // Tints with the list's color for the given state, or clears the tint when there is none.
    private boolean applyTint(int[] stateSet) {
        ColorStateList tint = state.tintList;
        if (tint == null || state.tintMode == null) {
            drawable.clearColorFilter();
            return false;
        }
        // The default colour covers state sets the list does not match. A list with only a pressed
        // entry gives the default whenever the view is not pressed.
        int color = tint.getColorForState(stateSet, tint.getDefaultColor());
        drawable.setColorFilter(new PorterDuffColorFilter(color, state.tintMode));
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawable != null) {
            drawable.draw(canvas);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (drawable != null) {
            drawable.setBounds(bounds);
        }
    }

    @Override
    public boolean isStateful() {
        return (state.tintList != null && state.tintList.isStateful())
            || (drawable != null && drawable.isStateful());
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        if (drawable == null) {
            return false;
        }
        boolean changed = drawable.setState(stateSet);
        // applyTint is the left operand, so it always runs even when setState already reported a
        // change. The result is true if either the inner state or the tint changed.
        return applyTint(stateSet) || changed;
    }

    @Override
    public void setAlpha(int alpha) {
        if (drawable != null) {
            drawable.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (drawable != null) {
            drawable.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return drawable != null ? drawable.getOpacity() : PixelFormat.TRANSPARENT;
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 is Drawable's value for "no intrinsic size", which is returned here when nothing is
        // wrapped.
        return drawable != null ? drawable.getIntrinsicWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return drawable != null ? drawable.getIntrinsicHeight() : -1;
    }

    @Override
    public ConstantState getConstantState() {
        return state;
    }
}
