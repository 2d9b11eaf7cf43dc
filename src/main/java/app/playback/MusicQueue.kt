/*
 * A mutable song list that also carries the index of the current entry, which starts at 0.
 */
package app.playback

import com.daltezo.music.model.Song

/**
 * The play queue: the songs in play order and the index of the current one.
 */
class MusicQueue : ArrayList<Song>() {
    var position = 0
}
