/*
 * Plain holder for one song's metadata; only genre and albumArt may be null.
 */
package app.library

class LibrarySong(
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
    val artistId: Long
)
