package app.library

/**
 * allSongs and removeSongById do not suspend and run on the caller's thread.
 */
interface SongDao {
    suspend fun insertSong(song: Song2?)

    suspend fun deleteSong(song: Song2?)

    suspend fun getSongById(id: Long): Song2?

    val allSongs: List<Song2?>

    fun removeSongById(id: Long)

    suspend fun deleteAll()
}
