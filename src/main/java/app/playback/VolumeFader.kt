/*
 * Fades a Playback's volume between 0 and 1 over the audio_fade_duration setting, in milliseconds,
 * then runs an optional Runnable.
 */
package app.playback

import android.animation.Animator
import android.animation.ValueAnimator
import app.stats.AppSettings
import app.player.Playback

class VolumeFader {
    companion object {
        fun fade(playback: Playback, fadeIn: Boolean, runnable: Runnable?) {
            val duration = AppSettings.sharedPreferences.getInt("audio_fade_duration", 0)
            // A zero duration, which is also the default when the setting is absent, skips the
            // animation and runs the Runnable at once.
            if (duration == 0) {
                runnable?.run()
                return
            }

            // Fading in runs from 0 to 1, fading out from 1 to 0. Example: a 300 ms fade-out
            // lowers the volume from 1 to 0 over 300 ms.
            val animator = ValueAnimator.ofFloat(
                if (fadeIn) 0f else 1f,
                if (!fadeIn) 0f else 1f
            )
            animator.duration = duration.toLong()
            animator.addUpdateListener { playback.setVolume(it.animatedValue as Float) }
            animator.addListener(FadeEndListener(runnable))
            animator.start()
        }
    }


    /**
     * Runs the Runnable on end. A cancelled animator also calls onAnimationEnd, so the Runnable
     * runs in that case too.
     */
    private class FadeEndListener(private val runnable: Runnable?) : Animator.AnimatorListener {

        override fun onAnimationStart(animation: Animator) {

        }

        override fun onAnimationEnd(animation: Animator) {
            runnable?.run()
        }

        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationRepeat(animation: Animator) {

        }
    }
}
