/*
 * Holds the single connection from the app's screens to MusicService. bindToService starts and
 * binds the service. Once the binder arrives, musicService is set, and any queue that openQueue
 * saved while unbound is handed over and cleared. Until then, or after a disconnect, the read-only
 * properties report not playing, the empty song and an empty queue, and pause and resume do
 * nothing.
 */
package com.daltezo.music.helper

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.daltezo.music.model.Song
import com.daltezo.music.service.MusicService

/**
 * The screens' handle on MusicService. A queue opened before the service is connected is played
 * once it connects.
 */
object MusicPlayerRemote {
    @JvmField
    var musicService: MusicService? = null
    /**
     * Only the latest request is kept, so a second openQueue before the connection replaces the
     * first.
     */
    private var pendingQueue: Triple<List<Song>, Int, Boolean>? = null

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            // A binder of any other type leaves musicService null and keeps the pending queue for
            // later.
            val service = (binder as? MusicService.MusicBinder)?.service ?: return
            musicService = service
            pendingQueue?.let { service.openQueue(it.first, it.second, it.third) }
            pendingQueue = null
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            musicService = null
        }
    }

    /** Starts MusicService and binds to it from the application context. */
    fun bindToService(context: Context): Boolean {
        val app = context.applicationContext
        val intent = Intent(app, MusicService::class.java)
        // Started as well as bound, so the service keeps running after the last client unbinds.
        app.startService(intent)
        return app.bindService(intent, connection, Context.BIND_AUTO_CREATE)
    }

    val isPlaying: Boolean
        get() = musicService?.isPlaying == true

    val currentSong: Song
        get() = musicService?.currentSong ?: Song.emptySong

    val playingQueue: List<Song>
        get() = musicService?.playerState?.queue ?: emptyList()

    fun pauseSong() {
        musicService?.pause()
    }

    fun resumePlaying() {
        musicService?.play()
    }

    fun openQueue(queue: List<Song>, startPosition: Int, startPlaying: Boolean) {
        val service = musicService
        if (service == null) {
            pendingQueue = Triple(queue, startPosition, startPlaying)
        } else {
            service.openQueue(queue, startPosition, startPlaying)
        }
    }
}
