/*
 * Pairs a playlist row with the song rows it holds.
 */
package com.daltezo.music.db

class PlaylistWithSongs(
    @JvmField val playlist: PlaylistEntity,
    @JvmField val songs: List<SongEntity>
)
