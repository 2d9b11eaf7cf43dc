/*
 * Flat player screen that animates a colour from transparent to the theme's colorSecondary over
 * one second. FlatPlayerGradientListener receives each frame and is handed this fragment, whose
 * binding exposes gradientView.
 */
package com.daltezo.music.fragments.player.flat

import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.View
import app.player.FlatPlayerGradientListener
import com.daltezo.music.R
import com.daltezo.music.fragments.base.AbsPlayerFragment
import com.google.android.material.color.MaterialColors

/** The flat player screen: its gradient fades in to the accent colour. */
class FlatPlayerFragment : AbsPlayerFragment(R.layout.fragment_flat_player) {
    class Binding(val root: View) {
        val gradientView: View = root.findViewById(R.id.gradientView)
    }

    var binding: Binding? = null
    private var colorAnimator: ValueAnimator? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = Binding(view)
        val accent = MaterialColors.getColor(view, R.attr.colorSecondary)
        colorAnimator = ValueAnimator.ofArgb(Color.TRANSPARENT, accent).apply {
            addUpdateListener(FlatPlayerGradientListener(this@FlatPlayerFragment))
            duration = 1000
            start()
        }
    }

    override fun onDestroyView() {
        // The animator is stopped before binding is cleared, so no frame arrives after the view's
        // references are released.
        colorAnimator?.cancel()
        colorAnimator = null
        super.onDestroyView()
        binding = null
    }
}
