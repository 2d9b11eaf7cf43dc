package app.library

/**
 * Same fields as LibrarySong; queueIndex alone is mutable, so position changes in place.
 */
class QueuedSong(
    val songId: Long,
    val title: String,
    val trackNumber: Int,
    val discNumber: Int,
    val duration: Long,
    val data: String,
    val dateAdded: Long,
    val dateModified: Long,
    val albumName: String,
    val albumId: Long,
    val artistName: String,
    val genre: String?,
    val albumArt: String?,
    val artistId: Long,
    var queueIndex: Int
)
