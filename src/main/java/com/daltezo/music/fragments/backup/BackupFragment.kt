/*
 * Builds a JSON backup of every stored setting and every playlist, then writes it to a document
 * the user creates with the system picker. The launcher is registered as a field, before the
 * fragment starts, and handleClick launches it. The lambda given to CreateDocumentCallback
 * receives a possibly null stream, writes backupJson as it is at that moment, and closes the
 * stream; with null, nothing is written.
 */
package com.daltezo.music.fragments.backup

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import app.fragment.PlaybackClickListener
import app.stats.AppSettings
import com.daltezo.music.R
import com.daltezo.music.db.PlaylistDatabase
import com.daltezo.music.fragments.base.AbsMainActivityFragment
import crash.ActionClickListener
import org.json.JSONArray
import org.json.JSONObject
import ui.CreateDocumentCallback

/** Writes the app's settings and playlists to a file the user picks. */
class BackupFragment : AbsMainActivityFragment(R.layout.fragment_backup) {
    /**
     * The cast lets CreateDocumentCallback serve as the callback type registerForActivityResult
     * expects for StartActivityForResult.
     */
    @Suppress("UNCHECKED_CAST")
    private val createBackupLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        CreateDocumentCallback({ stream, _ -> stream?.use { it.write(backupJson().toByteArray()) } }, this)
            as ActivityResultCallback<ActivityResult>
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationOnClickListener(PlaybackClickListener(toolbar, 2))
        view.findViewById<View>(R.id.createBackup).setOnClickListener(ActionClickListener(this, 2))
    }

    /** The settings as they are stored, and each playlist with its songs' ids and paths. */
    fun backupJson(): String {
        val settings = JSONObject()
        // Values keep their stored types, except that a string set is wrapped in a JSONArray so it
        // is written as a JSON array.
        for ((key, value) in AppSettings.preferences.all) {
            settings.put(key, if (value is Set<*>) JSONArray(value) else value)
        }
        val playlists = JSONArray()
        // playlistsWithSongsNow returns the playlists directly, not as LiveData; each song is
        // reduced to its id, title and file path.
        for (playlist in PlaylistDatabase.getInstance(requireContext()).playlistsWithSongsNow()) {
            val songs = JSONArray()
            for (song in playlist.songs) {
                songs.put(JSONObject().put("id", song.id).put("title", song.title).put("data", song.data))
            }
            playlists.put(JSONObject().put("name", playlist.playlist.name).put("songs", songs))
        }
        // Indents by two spaces; e.g.
        // {"settings":{...},"playlists":[{"name":"Road","songs":[{"id":5,"title":"A","data":"/music/a.mp3"}]}]}.
        return JSONObject().put("settings", settings).put("playlists", playlists).toString(2)
    }

    companion object {
        @JvmStatic
        fun handleClick(fragment: BackupFragment) {
            // Asks the system to create a JSON document, suggesting the name music-backup.json,
            // which the user may change.
            fragment.createBackupLauncher.launch(
                Intent(Intent.ACTION_CREATE_DOCUMENT)
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .setType("application/json")
                    .putExtra(Intent.EXTRA_TITLE, "music-backup.json")
            )
        }
    }
}
