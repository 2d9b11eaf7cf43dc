/*
 * Builds MediaStore URIs for songs and album art and reads the device's song list. getSongs turns
 * each cursor row into a Song, and MusicService prepares songs through getSongUri.
 */
package com.daltezo.music.util

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import blacklist.BlacklistDatabase
import com.daltezo.music.model.Song

object MusicUtil {
    private val albumArtBase: Uri = Uri.parse("content://media/external/audio/albumart")

    fun getSongUri(songId: Long): Uri =
        ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, songId)

    @JvmStatic
    fun getAlbumArtUri(albumId: Long): Uri = ContentUris.withAppendedId(albumArtBase, albumId)

    /**
     * Reads the device's music from MediaStore.Audio, leaving out files under blacklisted folders.
     */
    fun getSongs(context: Context, sortOrder: String? = MediaStore.Audio.Media.DEFAULT_SORT_ORDER): List<Song> {
        val selection = StringBuilder("${MediaStore.Audio.Media.IS_MUSIC} != 0")
        val args = ArrayList<String>()
        for (path in BlacklistDatabase.getInstance(context).paths) {
            // Adds one NOT LIKE clause per blacklisted folder. For "/music/podcasts" the argument
            // is "/music/podcasts/%", which leaves out files inside that folder but not a sibling
            // folder named "/music/podcasts2".
            selection.append(" AND ${MediaStore.Audio.Media.DATA} NOT LIKE ?")
            args.add("$path/%")
        }
        // Paths are bound through ? placeholders rather than written into the selection text. A
        // null cursor yields an empty list.
        val cursor = context.contentResolver.query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            arrayOf(
                MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.TRACK, MediaStore.Audio.Media.YEAR,
                MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DATE_ADDED, MediaStore.Audio.Media.DATE_MODIFIED,
                MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.ARTIST_ID, MediaStore.Audio.Media.ARTIST
            ),
            selection.toString(), args.toTypedArray(), sortOrder
        ) ?: return emptyList()
        val songs = ArrayList<Song>()
        // use closes the cursor even if building a song throws. Column indexes follow the
        // projection order above, so the two must change together.
        cursor.use {
            while (it.moveToNext()) {
                // Null text columns become empty strings, so Song's non-null fields always get a
                // value.
                songs.add(
                    Song(
                        it.getLong(0), it.getString(1) ?: "", it.getInt(2), it.getInt(3),
                        it.getLong(4), it.getString(5) ?: "", it.getLong(6), it.getLong(7),
                        it.getLong(8), it.getString(9) ?: "", it.getLong(10), it.getString(11) ?: ""
                    )
                )
            }
        }
        return songs
    }
}
