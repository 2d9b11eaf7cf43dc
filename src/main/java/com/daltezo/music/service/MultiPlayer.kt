/*
 * Wraps one MediaPlayer for MusicService. setDataSource prepares a path and records success in
 * isInitialized; start, pause and position only act once that flag is set, and stop, errors and
 * release clear it. Track end and errors are reported back to the service, which decides the next
 * step.
 */
package com.daltezo.music.service

import android.media.MediaPlayer
import app.player.Playback
import app.playback.AbstractAudioPlayer

/**
 * One MediaPlayer behind the Playback contract; focus and the noisy receiver come from the base.
 */
class MultiPlayer(private val service: MusicService) : AbstractAudioPlayer(service) {
    private val mediaPlayer = MediaPlayer()
    override var callback: Playback.PlaybackCallback? = null

    /** True once the current data source has been prepared. */
    var isInitialized = false
        private set

    override val isPlaying: Boolean
        get() = isInitialized && mediaPlayer.isPlaying

    fun setDataSource(path: String, completion: (Boolean) -> Unit) {
        // Cleared before preparing, so calls made while preparation is running see an unprepared
        // player.
        isInitialized = false
        setDataSourceAndPrepare(mediaPlayer, path) { prepared ->
            isInitialized = prepared
            completion(prepared)
        }
    }

    override fun start(): Boolean {
        if (!isInitialized) return false
        super.start()
        mediaPlayer.start()
        return true
    }

    override fun stop() {
        super.stop()
        // reset returns the player to its idle state, so a new data source must be prepared before
        // start works again.
        mediaPlayer.reset()
        isInitialized = false
    }

    override fun pause(): Boolean {
        if (!isInitialized) return false
        mediaPlayer.pause()
        return true
    }

    override fun setVolume(vol: Float) {
        mediaPlayer.setVolume(vol, vol)
    }

    fun position(): Int = if (isInitialized) mediaPlayer.currentPosition else 0

    fun release() {
        stop()
        mediaPlayer.release()
    }

    /**
     * Clears the flag and resets before notifying the service. Returning true is the MediaPlayer
     * convention for an error that has been handled.
     */
    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        isInitialized = false
        mediaPlayer.reset()
        service.onTrackError()
        return true
    }

    override fun onCompletion(mp: MediaPlayer) {
        service.onTrackEnded()
    }
}
