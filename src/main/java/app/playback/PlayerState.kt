/*
 * Holds the playback queue and the current song, which starts as Song.emptySong rather than null.
 */
package app.playback

import com.daltezo.music.model.Song

class PlayerState {
    val queue = MusicQueue()
    var currentSong: Song = Song.emptySong
}
