/*
 * Declares song storage; allSongs and removeSongById are not suspend, the rest are.
 */
package app.library

interface SongDao {
    suspend fun insertSong(song: LibrarySong?)

    suspend fun deleteSong(song: LibrarySong?)

    suspend fun getSongById(id: Long): LibrarySong?

    val allSongs: List<LibrarySong?>

    fun removeSongById(id: Long)

    suspend fun deleteAll()
}
