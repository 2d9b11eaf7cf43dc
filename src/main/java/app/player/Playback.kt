/*
 * Declares the player operations the service calls, plus an optional callback through which
 * play-state changes are reported.
 */
package app.player

/**
 * The player contract the service drives.
 */
interface Playback {
    val isPlaying: Boolean

    val callback: PlaybackCallback?

    fun start(): Boolean

    fun stop()

    fun pause(): Boolean

    fun setVolume(vol: Float)

    interface PlaybackCallback {
        fun onPlayStateChanged()
    }
}
