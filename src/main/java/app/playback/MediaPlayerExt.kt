package app.playback

import android.media.MediaPlayer
import android.media.PlaybackParams
import android.os.Build

/**
 * Does nothing below API 23, where PlaybackParams is unavailable.
 */
fun MediaPlayer.setSpeedAndPitch(speed: Float,pitch : Float) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return

    val wasPlaying = this.isPlaying
    this.playbackParams = PlaybackParams().setSpeed(speed).setPitch(pitch)
    // Setting playback params starts playback, so a paused player is paused again
    if (!wasPlaying) {
        this.pause()
    }
}
