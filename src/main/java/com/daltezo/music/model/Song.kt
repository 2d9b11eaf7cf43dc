/*
 * Holds one song's media store columns as an immutable record with value equality.
 */
package com.daltezo.music.model

/**
 * A song as the media store lists it; dates are in seconds, duration in ms.
 */
data class Song(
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
    companion object {
        /**
         * Its ids and numbers are all -1. MusicPlayerRemote.currentSong returns it when no service
         * is bound.
         */
        @JvmField
        val emptySong = Song(-1, "", -1, -1, -1, "", -1, -1, -1, "", -1, "")
    }
}
