/*
 * Fades and slides a pair of views back into place for the sticky header. visible starts true, so
 * show does nothing until other code sets it to false.
 */
package stickyheader;

import android.view.View;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public final class ViewPairAnimator implements StickyHeaderLayout.PairAnimation {
    public final View view;
    public boolean pending = false;
    public boolean visible = true;

    /**
     * The interpolators are static, so every instance shares the same two objects.
     */
    public static final LinearOutSlowInInterpolator interpolator = new LinearOutSlowInInterpolator();
    public static final FastOutLinearInInterpolator alternateInterpolator = new FastOutLinearInInterpolator();

    public ViewPairAnimator(View view) {
        this.view = view;
    }

    @Override // stickyheader.StickyHeaderLayout.PairAnimation
    public final void show(View view, View otherView) {
        if (this.visible) {
            return;
        }
        // The flag is set before the animations start, so a second show call made during the
        // animation returns at once.
        this.visible = true;
        // Both views run the same 150 ms animation back to full alpha and zero horizontal offset.
        view.animate().alpha(1.0F).translationX(0.0F).setDuration(150L).setInterpolator(interpolator).start();
        otherView.animate().alpha(1.0F).translationX(0.0F).setDuration(150L).setInterpolator(interpolator).start();
    }
}
