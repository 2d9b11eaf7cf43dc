/*
 * The bottom playback bar: its button plays or pauses, a tap elsewhere on the bar opens the
 * player, and the title is refreshed on every resume or when updateTitle is called from outside.
 */
package com.daltezo.music.fragments.player.card

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.TextView
import app.fragment.PlaybackClickListener
import app.welvemex.PlayPauseClickListener
import com.daltezo.music.R
import com.daltezo.music.fragments.base.AbsMusicServiceFragment
import com.daltezo.music.helper.MusicPlayerRemote

/** The playback controls under the screens: play/pause, and a tap elsewhere opens the player. */
class CardPlaybackControlsFragment : AbsMusicServiceFragment(R.layout.fragment_card_playback_controls) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.playPauseButton).setOnClickListener(PlayPauseClickListener(this))
        view.setOnClickListener(PlaybackClickListener(this, 1))
    }

    override fun onResume() {
        super.onResume()
        updateTitle()
    }

    /** Shows the current song's title. */
    fun updateTitle() {
        // With no view, or no title view in it, nothing happens.
        view?.findViewById<TextView>(R.id.title)?.text = MusicPlayerRemote.currentSong.title
    }

    /** Shrinks the view a little and lets it spring back. */
    fun showBounceAnimation(view: View) {
        // Starts at 90% scale; the overshoot interpolator carries it past 1 before it settles at 1
        // over 300 ms.
        view.clearAnimation()
        view.scaleX = 0.9f
        view.scaleY = 0.9f
        AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(view, View.SCALE_X, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f)
            )
            interpolator = OvershootInterpolator()
            duration = 300
            start()
        }
    }
}
