/*
 * Watches media store changes and tells MusicService once, with MEDIA_STORE_CHANGED, after 500 ms
 * with no further change.
 */
package app.playback

import android.database.ContentObserver
import android.os.Handler
import com.daltezo.music.service.MusicService

class MediaStoreObserver(private val service: MusicService, private val handler: Handler) : ContentObserver(handler), Runnable {


    override fun onChange(selfChange: Boolean) {
        // Coalesce bursts of media store changes into one notification
        handler.removeCallbacks(this)
        // Example: three changes 100 ms apart lead to a single run, 500 ms after the last one.
        handler.postDelayed(this, 500L)
    }

    override fun run() {
        service.handleAndSendChangeInternal(MusicService.MEDIA_STORE_CHANGED)
    }
}
