/*
 * Gradient player screen: ViewUtils paints the background from this fragment and its view, and the
 * song action button goes to ActionClickListener with code 5.
 */
package com.daltezo.music.fragments.player.gradient

import android.os.Bundle
import android.view.View
import app.ui.util.ViewUtils
import com.daltezo.music.R
import com.daltezo.music.fragments.base.AbsPlayerFragment
import crash.ActionClickListener

/** The gradient player screen; its song button opens the current song in the tag editor. */
class GradientPlayerFragment : AbsPlayerFragment(R.layout.fragment_gradient_player) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewUtils.applyGradientBackground(this, view)
        view.findViewById<View>(R.id.songAction).setOnClickListener(ActionClickListener(this, 5))
    }
}
