/*
 * Builds a play queue from all device songs according to the KEY_SHORTCUT_TYPE extra, starts it
 * through MusicPlayerRemote, and finishes without showing anything.
 */
package com.daltezo.music.appshortcuts

import android.app.Activity
import android.os.Bundle
import app.playback.RecentPreferences
import com.daltezo.music.helper.MusicPlayerRemote
import com.daltezo.music.model.Song
import com.daltezo.music.util.MusicUtil

/**
 * Opened by the launcher shortcuts: plays the device's songs as the shortcut type says, then
 * finishes.
 */
class AppShortcutLauncherActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val songs = MusicUtil.getSongs(this)
        // An absent or unknown type yields null, so nothing is bound or played.
        val queue: List<Song>? = when (intent.getLongExtra(KEY_SHORTCUT_TYPE, -1L)) {
            SHORTCUT_TYPE_SHUFFLE_ALL -> songs.shuffled()
            SHORTCUT_TYPE_TOP_TRACKS -> {
                val counts = RecentPreferences.getInstance(this).preferences
                // Play counts come from preferences keyed by the song id as text; songs with no
                // count or a count of zero are dropped, so counts {7: 3, 9: 5} queue song 9 and
                // then song 7.
                songs.filter { counts.getInt(it.id.toString(), 0) > 0 }
                    .sortedByDescending { counts.getInt(it.id.toString(), 0) }
            }
            // Newest dateAdded first.
            SHORTCUT_TYPE_LAST_ADDED -> songs.sortedByDescending { it.dateAdded }
            else -> null
        }
        if (queue != null) {
            MusicPlayerRemote.bindToService(this)
            MusicPlayerRemote.openQueue(queue, 0, true)
        }
        finish()
    }

    companion object {
        const val KEY_SHORTCUT_TYPE = "com.daltezo.music.appshortcuts.ShortcutType"
        const val SHORTCUT_TYPE_SHUFFLE_ALL = 0L
        const val SHORTCUT_TYPE_TOP_TRACKS = 1L
        const val SHORTCUT_TYPE_LAST_ADDED = 2L
    }
}
