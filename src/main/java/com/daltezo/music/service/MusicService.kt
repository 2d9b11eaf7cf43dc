/*
 * Owns playback. openQueue copies songs into playerState and calls playSongAt, which publishes
 * session metadata and prepares the song in MultiPlayer. play and pause fade the volume around
 * start and pause. MultiPlayer reports back through onTrackEnded and onTrackError, and every play
 * state change posts PlayStateNotifier on the main handler. Media store and blacklist changes
 * re-push the session queue and go out as broadcasts limited to this package.
 */
package com.daltezo.music.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.provider.MediaStore
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import app.player.Playback
import app.playback.MediaStoreObserver
import app.playback.PlayStateNotifier
import app.playback.PlayerState
import app.playback.PlaylistEmptyMessageRunnable
import app.playback.PlaylistEmptyToastRunnable
import app.playback.RecentPreferences
import app.playback.UnplayableFileToastRunnable
import app.playback.VolumeFader
import app.playlist.PlaylistUtils
import app.stats.AppSettings
import blacklist.BlacklistDatabase
import com.daltezo.music.model.Song
import com.daltezo.music.util.MusicUtil

/**
 * Plays the queue through MultiPlayer, mirrors it into a media session and tells the app about
 * changes with "com.daltezo.music.*" broadcasts.
 */
class MusicService : Service(), Playback.PlaybackCallback, BlacklistDatabase.Listener {
    private val binder = MusicBinder()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Created on first use, and the same instance is posted on every play state change.
     */
    private val playStateNotifier by lazy { PlayStateNotifier(this, handler) }
    private lateinit var mediaStoreObserver: MediaStoreObserver
    lateinit var player: MultiPlayer
    lateinit var mediaSession: MediaSessionCompat
    val playerState = PlayerState()

    val currentSong: Song
        get() = playerState.currentSong

    val isPlaying: Boolean
        get() = player.isPlaying

    override fun onCreate() {
        super.onCreate()
        player = MultiPlayer(this)
        player.callback = this
        mediaSession = MediaSessionCompat(this, "MusicService")
        mediaSession.isActive = true
        mediaStoreObserver = MediaStoreObserver(this, handler)
        // Watches both external and internal audio, including descendant URIs, with one observer
        // that onDestroy unregisters.
        contentResolver.registerContentObserver(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, true, mediaStoreObserver)
        contentResolver.registerContentObserver(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, true, mediaStoreObserver)
        BlacklistDatabase.getInstance(this).addListener(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action == ACTION_PAUSE) {
            pause()
        }
        // The system will not recreate the service after killing it. ACTION_PAUSE is the only
        // action handled.
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent): IBinder = binder

    override fun onDestroy() {
        // Drops queued notifier and toast runnables first, so none of them runs against a released
        // player or session.
        handler.removeCallbacksAndMessages(null)
        contentResolver.unregisterContentObserver(mediaStoreObserver)
        BlacklistDatabase.getInstance(this).removeListener(this)
        player.release()
        mediaSession.release()
        super.onDestroy()
    }

    /** Replaces the queue and, when asked, starts playing the song at startPosition. */
    fun openQueue(songs: List<Song>, startPosition: Int, startPlaying: Boolean) {
        // Bad input leaves the current queue untouched. With three songs, a startPosition of 3 is
        // rejected.
        if (songs.isEmpty() || startPosition !in songs.indices) {
            handler.post(PlaylistEmptyMessageRunnable(this))
            return
        }
        playerState.queue.clear()
        playerState.queue.addAll(songs)
        mediaSession.setQueue(PlaylistUtils.toQueueItems(playerState.queue))
        playSongAt(startPosition, startPlaying)
    }

    /**
     * Callers must pass an index inside the queue, since queue[position] is read without a check.
     * Position, current song and session metadata change at once, while preparation finishes later
     * in the callback.
     */
    fun playSongAt(position: Int, startPlaying: Boolean = true) {
        val queue = playerState.queue
        queue.position = position
        val song = queue[position]
        playerState.currentSong = song
        mediaSession.setMetadata(
            MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, song.id.toString())
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, song.title)
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, song.artistName)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, song.albumName)
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, song.duration)
                .build()
        )
        // Playback starts only after a successful preparation. The play is counted only when
        // startPlaying is true, so opening a queue paused counts nothing.
        player.setDataSource(MusicUtil.getSongUri(song.id).toString()) { prepared ->
            if (!prepared) {
                handler.post(UnplayableFileToastRunnable(this))
            } else if (startPlaying) {
                countPlay(song)
                play()
            }
        }
    }

    /** Starts or resumes the current song, fading in over the audio_fade_duration setting. */
    fun play() {
        if (playerState.queue.isEmpty()) {
            handler.post(PlaylistEmptyToastRunnable(this))
            return
        }
        if (!player.isInitialized) {
            // Prepares the current song with startPlaying true, and its callback calls play again
            // once the player is ready.
            playSongAt(playerState.queue.position)
            return
        }
        if (player.isPlaying) return
        // Starts silent so the fade rises from zero, and the fade's closing block sets full
        // volume.
        player.setVolume(0f)
        player.start()
        VolumeFader.fade(player, true) { player.setVolume(1f) }
        onPlayStateChanged()
    }

    /** Fades out, then pauses. */
    fun pause() {
        // A pause while already paused is ignored.
        if (!player.isPlaying) return
        VolumeFader.fade(player, false) {
            // The pause, the volume reset and the notification wait for the fade to finish, so
            // isPlaying stays true during the fade.
            player.pause()
            player.setVolume(1f)
            onPlayStateChanged()
        }
    }

    override fun onPlayStateChanged() {
        // Posted rather than run inline, so the work always runs on the main looper.
        handler.post(playStateNotifier)
    }

    fun onTrackError() {
        handler.post(UnplayableFileToastRunnable(this))
        onPlayStateChanged()
    }

    fun onTrackEnded() {
        // There is no wrap-around. With three songs at position 2, next is 3 and playback stops.
        val next = playerState.queue.position + 1
        if (next < playerState.queue.size) {
            playSongAt(next)
        } else {
            player.stop()
            onPlayStateChanged()
        }
    }

    override fun onBlacklistChanged() {
        // Only the session queue is re-sent; playerState.queue itself is not filtered here.
        handleAndSendChangeInternal(MEDIA_STORE_CHANGED)
    }

    fun updatePlaybackState() {
        // Publishes playing or paused, the current position (0 while unprepared) and the
        // AppSettings speed. Only play, pause and toggle are advertised.
        mediaSession.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PAUSE or PlaybackStateCompat.ACTION_PLAY_PAUSE)
                .setState(
                    if (isPlaying) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED,
                    player.position().toLong(), AppSettings.playbackSpeed
                )
                .build()
        )
    }

    fun handleAndSendChangeInternal(what: String) {
        // Any other action string skips both updates and is only broadcast.
        if (what == PLAY_STATE_CHANGED) {
            updatePlaybackState()
        } else if (what == MEDIA_STORE_CHANGED) {
            mediaSession.setQueue(PlaylistUtils.toQueueItems(playerState.queue))
        }
        sendChangeInternal(what)
    }

    fun sendChangeInternal(what: String) {
        // setPackage limits delivery to receivers inside this app.
        sendBroadcast(Intent(what).setPackage(packageName))
    }

    /** Counts a play under the song id; the top tracks shortcut reads these counts. */
    private fun countPlay(song: Song) {
        val recent = RecentPreferences.getInstance(this)
        val key = song.id.toString()
        // Reads the count, adds one and writes it back. A song not seen before starts from 0, so
        // its first play stores 1.
        recent.preferences.edit().putInt(key, recent.preferences.getInt(key, 0) + 1).apply()
    }

    /**
     * Returned by onBind. MusicPlayerRemote casts the binder to this class to reach the service
     * object directly.
     */
    inner class MusicBinder : Binder() {
        val service: MusicService
            get() = this@MusicService
    }

    companion object {
        const val ACTION_PAUSE = "com.daltezo.music.pause"
        const val PLAY_STATE_CHANGED = "com.daltezo.music.playstatechanged"
        const val MEDIA_STORE_CHANGED = "com.daltezo.music.mediastorechanged"
    }
}
