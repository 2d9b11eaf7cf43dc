/*
 * Declares playlist storage over PlaylistEntity and SongEntity. Writes and one-shot reads are
 * suspend functions; searchSongs, getPlaylistSongsLiveData and isPlaylistLive return LiveData for
 * observing; getPlaylistSongsNow and findPlaylistsByName are plain functions that return their
 * result directly on the calling thread.
 */
package app.library

import androidx.lifecycle.LiveData
import com.daltezo.music.db.PlaylistEntity
import com.daltezo.music.db.PlaylistWithSongs
import com.daltezo.music.db.SongEntity

interface PlaylistDao {
    suspend fun insertPlaylist(playlist: PlaylistEntity): Long

    suspend fun insertPlaylists(playlists: List<PlaylistEntity>)

    suspend fun insertSongs(songs: List<SongEntity>)

    suspend fun getPlaylistsWithSongs(): List<PlaylistWithSongs>

    suspend fun deletePlaylist(playlistId: Long)

    fun searchSongs(query: String): LiveData<List<SongEntity>>

    fun getPlaylistSongsLiveData(playlistId: Long): LiveData<List<SongEntity>>

    fun getPlaylistSongsNow(playlistId: Long): List<SongEntity>

    suspend fun getPlaylistSongs(playlistId: Long, songId: Long): List<SongEntity>

    suspend fun getPlaylists(): List<PlaylistEntity>

    fun findPlaylistsByName(name: String): List<PlaylistEntity>

    suspend fun removeSongFromPlaylist(playlistId: Long, songId: Long)

    fun isPlaylistLive(playlistId: Long): LiveData<Boolean>

    suspend fun renamePlaylist(playlistId: Long, name: String)
}
