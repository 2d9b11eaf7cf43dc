/*
 * Stores one playlist entry as a full copy of a song's fields, tied to its playlist by
 * playlistCreatorId, and turns it back into a Song for playback or display.
 */
package com.daltezo.music.db

import com.daltezo.music.model.Song

/**
 * A song in a playlist (row of the SongEntity table). songPrimaryKey grows as songs are added,
 * so it keeps the order they were added in.
 */
data class SongEntity(
    val songPrimaryKey: Long = 0,
    val playlistCreatorId: Long,
    val id: Long,
    val title: String,
    val trackNumber: Int,
    val year: Int,
    val duration: Long,
    val data: String,
    val dateAdded: Long,
    val dateModified: Long,
    val albumId: Long,
    val albumName: String,
    val artistId: Long,
    val artistName: String
) {
    /**
     * Keeps every song field and drops the two playlist keys, songPrimaryKey and
     * playlistCreatorId.
     */
    fun toSong(): Song = Song(
        id, title, trackNumber, year, duration, data, dateAdded, dateModified,
        albumId, albumName, artistId, artistName
    )
}
