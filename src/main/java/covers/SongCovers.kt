package covers

import com.daltezo.music.model.Song
import com.daltezo.music.util.MusicUtil

/** Glide models for song covers. */
object SongCovers {
    /** The media store uri of the song's album art. */
    fun modelFor(song: Song): Any = MusicUtil.getAlbumArtUri(song.albumId)
}
