package com.daltezo.music.db

/** A row of the PlaylistEntity table; playListId 0 lets the database pick the id. */
data class PlaylistEntity(
    @JvmField val playListId: Long = 0,
    @JvmField val name: String
)
