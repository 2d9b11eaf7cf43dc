/*
 * Adapts a lambda to Animator.AnimatorListener, calling it on animation end and ignoring start,
 * cancel and repeat.
 */
package app.playback

import android.animation.Animator

class AnimationEndCallback(private val callback: (Animator) -> Unit) : Animator.AnimatorListener {

    override fun onAnimationStart(animator: Animator) {
    }

    override fun onAnimationEnd(animator: Animator) {
        callback(animator)
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }
}
