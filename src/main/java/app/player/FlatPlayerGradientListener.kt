/*
 * On each animation frame, builds a top-to-bottom gradient that runs from the animated color to
 * transparent and sets it as the fragment's gradient view background. Nothing happens while the
 * binding or that view is null.
 */
package app.player

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import com.daltezo.music.fragments.player.flat.FlatPlayerFragment
import drawable.GradientBackgroundDrawable

class FlatPlayerGradientListener(val fragment: FlatPlayerFragment) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must produce Int values, or this cast throws.
        val gradientDrawable = GradientBackgroundDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(animation.animatedValue as Int, Color.TRANSPARENT))
        fragment.binding?.gradientView?.background = gradientDrawable
    }
}
