/*
 * Implements PlaylistDao by hand on a framework SQLite helper with two tables, where each
 * SongEntity row belongs to one playlist through playlist_creator_id. Suspending reads and all
 * writes run on Dispatchers.IO, while the non-suspending reads run on the caller's thread. Every
 * write goes through write. After the change, write re-runs each active LiveQuery and posts its
 * new value, so observers see the change. getInstance builds one instance per process.
 */
package com.daltezo.music.db

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.lifecycle.LiveData
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import app.library.LegacyMigrations
import app.library.PlaylistDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The playlists database ("playlist.db", version 24) in plain SQLite. LiveData results are read
 * when first observed and read again after every write.
 */
class PlaylistDatabase private constructor(context: Context) : PlaylistDao {
    private val helper = FrameworkSQLiteOpenHelperFactory().create(
        SupportSQLiteOpenHelper.Configuration.builder(context)
            .name("playlist.db")
            .callback(object : SupportSQLiteOpenHelper.Callback(24) {
                override fun onCreate(db: SupportSQLiteDatabase) = createTables(db)

                override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
                    // Only version 23 is migrated; from any other older version, missing tables
                    // are created and existing ones are left as they are.
                    if (oldVersion == 23) {
                        LegacyMigrations.MIGRATION_23_24.migrate(db)
                    }
                    createTables(db)
                }
            })
            .build()
    )
    /**
     * Holds only queries that have active observers; it is copy-on-write, so write can iterate on
     * an IO thread while observers come and go on the main thread.
     */
    private val liveQueries = CopyOnWriteArraySet<LiveQuery<*>>()

    /**
     * Reads also open the writable database; the helper opens it on first access and returns the
     * same one afterwards.
     */
    private val db: SupportSQLiteDatabase
        get() = helper.writableDatabase

    private fun createTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS PlaylistEntity (playlist_id INTEGER PRIMARY KEY AUTOINCREMENT, playlist_name TEXT NOT NULL)")
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS SongEntity (song_key INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "playlist_creator_id INTEGER NOT NULL, id INTEGER NOT NULL, title TEXT NOT NULL, " +
                "track_number INTEGER NOT NULL, year INTEGER NOT NULL, duration INTEGER NOT NULL, " +
                "data TEXT NOT NULL, date_added INTEGER NOT NULL, date_modified INTEGER NOT NULL, " +
                "album_id INTEGER NOT NULL, album_name TEXT NOT NULL, artist_id INTEGER NOT NULL, " +
                "artist_name TEXT NOT NULL)"
        )
    }

    private inner class LiveQuery<T>(private val query: () -> T) : LiveData<T>() {
        /**
         * Runs the query on the thread that activates it, the main thread, and sets the value
         * directly. A query that became inactive misses refreshes but reads afresh when it is
         * observed again.
         */
        override fun onActive() {
            liveQueries.add(this)
            value = query()
        }

        override fun onInactive() {
            liveQueries.remove(this)
        }

        /**
         * Uses postValue because write calls refresh from an IO thread.
         */
        fun refresh() = postValue(query())
    }

    private suspend fun <T> write(block: () -> T): T = withContext(Dispatchers.IO) {
        val result = block()
        // Refreshes run after the block, still on the IO thread, so a write returns only once
        // every active query has been re-read.
        liveQueries.forEach { it.refresh() }
        result
    }

    private fun <T> list(sql: String, args: Array<Any?>, row: (Cursor) -> T): List<T> {
        val items = ArrayList<T>()
        // Columns are read by index, so each mapper depends on SELECT * returning the columns in
        // their CREATE TABLE order.
        db.query(sql, args).use { while (it.moveToNext()) items.add(row(it)) }
        return items
    }

    private fun playlist(c: Cursor) = PlaylistEntity(c.getLong(0), c.getString(1))

    private fun song(c: Cursor) = SongEntity(
        c.getLong(0), c.getLong(1), c.getLong(2), c.getString(3), c.getInt(4), c.getInt(5),
        c.getLong(6), c.getString(7), c.getLong(8), c.getLong(9), c.getLong(10), c.getString(11),
        c.getLong(12), c.getString(13)
    )

    private fun songsOf(playlistId: Long) =
        list("SELECT * FROM SongEntity WHERE playlist_creator_id = ? ORDER BY song_key", arrayOf(playlistId), ::song)

    private fun insert(playlist: PlaylistEntity): Long {
        val values = ContentValues()
        // An id of 0 is left out so that AUTOINCREMENT assigns a new one; a non-zero id that
        // already exists is replaced under CONFLICT_REPLACE.
        if (playlist.playListId != 0L) values.put("playlist_id", playlist.playListId)
        values.put("playlist_name", playlist.name)
        return db.insert("PlaylistEntity", SQLiteDatabase.CONFLICT_REPLACE, values)
    }

    override suspend fun insertPlaylist(playlist: PlaylistEntity): Long = write { insert(playlist) }

    /**
     * One write covers the whole list, so active queries refresh once rather than once per
     * playlist.
     */
    override suspend fun insertPlaylists(playlists: List<PlaylistEntity>) = write { playlists.forEach { insert(it) } }

    override suspend fun insertSongs(songs: List<SongEntity>) = write {
        for (song in songs) {
            val values = ContentValues()
            if (song.songPrimaryKey != 0L) values.put("song_key", song.songPrimaryKey)
            values.put("playlist_creator_id", song.playlistCreatorId)
            values.put("id", song.id)
            values.put("title", song.title)
            values.put("track_number", song.trackNumber)
            values.put("year", song.year)
            values.put("duration", song.duration)
            values.put("data", song.data)
            values.put("date_added", song.dateAdded)
            values.put("date_modified", song.dateModified)
            values.put("album_id", song.albumId)
            values.put("album_name", song.albumName)
            values.put("artist_id", song.artistId)
            values.put("artist_name", song.artistName)
            db.insert("SongEntity", SQLiteDatabase.CONFLICT_REPLACE, values)
        }
    }

    /**
     * One query fetches the playlists, then one more per playlist fetches its songs; an empty
     * table gives an empty list.
     */
    fun playlistsWithSongsNow(): List<PlaylistWithSongs> =
        list("SELECT * FROM PlaylistEntity ORDER BY playlist_id", arrayOf(), ::playlist)
            .map { PlaylistWithSongs(it, songsOf(it.playListId)) }

    /** The playlists with their songs, kept current as the database changes. */
    fun playlistsWithSongsLiveData(): LiveData<List<PlaylistWithSongs>> = LiveQuery(::playlistsWithSongsNow)

    override suspend fun getPlaylistsWithSongs(): List<PlaylistWithSongs> =
        withContext(Dispatchers.IO) { playlistsWithSongsNow() }

    override suspend fun deletePlaylist(playlistId: Long) = write {
        // Songs are deleted first, then the playlist, inside one write, so active queries refresh
        // once, after both deletes.
        db.delete("SongEntity", "playlist_creator_id = ?", arrayOf(playlistId))
        db.delete("PlaylistEntity", "playlist_id = ?", arrayOf(playlistId))
        Unit
    }

    override fun searchSongs(query: String): LiveData<List<SongEntity>> = LiveQuery {
        // The text is wrapped in % for a substring match. SQLite's LIKE ignores ASCII case, so
        // "love" matches "Lovely Day", and any % or _ in the text acts as a wildcard.
        list("SELECT * FROM SongEntity WHERE title LIKE ? ORDER BY song_key", arrayOf("%$query%"), ::song)
    }

    override fun getPlaylistSongsLiveData(playlistId: Long): LiveData<List<SongEntity>> =
        LiveQuery { songsOf(playlistId) }

    override fun getPlaylistSongsNow(playlistId: Long): List<SongEntity> = songsOf(playlistId)

    override suspend fun getPlaylistSongs(playlistId: Long, songId: Long): List<SongEntity> =
        withContext(Dispatchers.IO) {
            // Returns every row of that song in the playlist, so a song added twice comes back
            // twice.
            list("SELECT * FROM SongEntity WHERE playlist_creator_id = ? AND id = ?", arrayOf(playlistId, songId), ::song)
        }

    override suspend fun getPlaylists(): List<PlaylistEntity> = withContext(Dispatchers.IO) {
        list("SELECT * FROM PlaylistEntity ORDER BY playlist_id", arrayOf(), ::playlist)
    }

    override fun findPlaylistsByName(name: String): List<PlaylistEntity> =
        list("SELECT * FROM PlaylistEntity WHERE playlist_name = ?", arrayOf(name), ::playlist)

    override suspend fun removeSongFromPlaylist(playlistId: Long, songId: Long) = write {
        // Deletes every row with that song id in the playlist, duplicates included.
        db.delete("SongEntity", "playlist_creator_id = ? AND id = ?", arrayOf(playlistId, songId))
        Unit
    }

    override fun isPlaylistLive(playlistId: Long): LiveData<Boolean> = LiveQuery {
        // Re-evaluated after each write, so it turns false once deletePlaylist removes the row.
        list("SELECT playlist_id FROM PlaylistEntity WHERE playlist_id = ?", arrayOf(playlistId)) { it.getLong(0) }
            .isNotEmpty()
    }

    override suspend fun renamePlaylist(playlistId: Long, name: String) = write {
        val values = ContentValues()
        values.put("playlist_name", name)
        // An id with no row updates nothing and raises no error.
        db.update("PlaylistEntity", SQLiteDatabase.CONFLICT_REPLACE, values, "playlist_id = ?", arrayOf(playlistId))
        Unit
    }

    companion object {
        @Volatile
        private var instance: PlaylistDatabase? = null

        @JvmStatic
        fun getInstance(context: Context): PlaylistDatabase =
            instance ?: synchronized(this) {
                instance ?: PlaylistDatabase(context.applicationContext).also { instance = it }
            }
    }
}
