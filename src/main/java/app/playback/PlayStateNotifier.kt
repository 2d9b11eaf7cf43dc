/*
 * A Runnable that refreshes MusicService's playback state before sending PLAY_STATE_CHANGED, so
 * receivers see the new state.
 */
package app.playback

import android.os.Handler
import com.daltezo.music.service.MusicService

class PlayStateNotifier(private val service: MusicService, private val handler: Handler) : Runnable {
    override fun run() {
        service.updatePlaybackState()
        service.sendChangeInternal(MusicService.PLAY_STATE_CHANGED)
    }
}
