/*
 * Base for Playback implementations that handles audio focus, the becoming-noisy broadcast and
 * MediaPlayer preparation. start requests focus and registers the noisy receiver; stop abandons
 * focus and unregisters it. The receiverRegistered flag makes repeated calls to either one
 * harmless. setDataSourceAndPrepare resets a MediaPlayer, sets its source, attributes, speed and
 * pitch, prepares it asynchronously and reports the outcome through startPlayback. When audio
 * becomes noisy, the receiver sends ACTION_PAUSE to MusicService.
 */
package app.playback

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.PlaybackParams
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.media.AudioAttributesCompat
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat
import app.stats.AppSettings
import com.daltezo.music.R
import com.daltezo.music.service.MusicService
import app.player.Playback
import result.ToastUtils

abstract class AbstractAudioPlayer(
    val context: Context
) : Playback, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {

    private val noisyFilter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
    private val audioManager = ContextCompat.getSystemService(context, AudioManager::class.java)
    private val noisyReceiver = BecomingNoisyReceiver()
    private val focusListener = PlayerAudioFocusListener(this)
    /**
     * Built once, so that abandonAudioFocusRequest gets the same request object that
     * requestAudioFocus was given.
     */
    private val focusRequest = AudioFocusRequestCompat.Builder(AudioManager.AUDIOFOCUS_GAIN)
        .setOnAudioFocusChangeListener(focusListener)
        .setAudioAttributes(
            AudioAttributesCompat.Builder()
                .setContentType(AudioAttributesCompat.CONTENT_TYPE_MUSIC)
                .build()
        )
        .build()

    /**
     * Guards against double registration and against unregistering a receiver that is not
     * registered, which throws IllegalArgumentException.
     */
    private var receiverRegistered : Boolean = false
    @JvmField
    var pausedByFocusLoss : Boolean = false

    abstract override val isPlaying: Boolean

    override fun start(): Boolean {
        // A denied request only shows a toast. The receiver is still registered and true is
        // returned, so playback goes ahead without focus.
        if (AudioManagerCompat.requestAudioFocus(audioManager!!, focusRequest) != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            ToastUtils.showToast(context, R.string.audio_focus_denied, Toast.LENGTH_SHORT)
        }
        registerReceiver()
        return true
    }

    override fun stop() {
        abandonFocus()
        unregisterReceiver()
    }

    private fun registerReceiver() {
        if (!receiverRegistered) {
            context.registerReceiver(
                noisyReceiver,
                noisyFilter
            )
            receiverRegistered = true
        }
    }

    private fun abandonFocus() {
        AudioManagerCompat.abandonAudioFocusRequest(audioManager!!, focusRequest)
    }

    private fun unregisterReceiver() {
        if (receiverRegistered) {
            context.unregisterReceiver(noisyReceiver)
            receiverRegistered = false
        }
    }

    fun setDataSourceAndPrepare(
        mediaPlayer: MediaPlayer,
        path: String,
        startPlayback: (Boolean) -> Unit
    ) {
        mediaPlayer.reset()
        try {
            if (path.startsWith("content://")) {
                mediaPlayer.setDataSource(context, Uri.parse(path))
            } else {
                mediaPlayer.setDataSource(path)
            }
            mediaPlayer.setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )
            // PlaybackParams needs API 23, so older devices play at the default speed and pitch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mediaPlayer.playbackParams = PlaybackParams()
                    .setSpeed(AppSettings.playbackSpeed)
                    .setPitch(AppSettings.playbackPitch)
            }
            // Clears itself first so the callback fires only once for this prepare.
            mediaPlayer.setOnPreparedListener(PlayerPreparedListener(mediaPlayer) { startPlayback(it) })
            // Returns at once; startPlayback is called later from the prepared listener.
            mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            // A failure in any step above reports false right away and leaves the player reset.
            startPlayback(false)
            e.printStackTrace()
        }
        // Set after the try block, so the completion and error listeners are attached even when
        // preparation failed.
        mediaPlayer.setOnCompletionListener(this)
        mediaPlayer.setOnErrorListener(this)
    }


    class BecomingNoisyReceiver internal constructor() : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only the becoming-noisy action starts the service; other intents are ignored.
            if (intent.action != null && intent.action == AudioManager.ACTION_AUDIO_BECOMING_NOISY) {
                val pauseIntent = Intent(context, MusicService::class.java)
                pauseIntent.action = MusicService.ACTION_PAUSE
                context.startService(pauseIntent)
            }
        }
    }
}
