/*
 * Lets the user type synced lyrics and save them to a document they create with the system picker.
 * Saving launches an ACTION_CREATE_DOCUMENT intent; the custom contract stores the returned Uri in
 * syncedFileUri before FragmentCallback gets the result, so the Uri is already set when the
 * callback runs.
 */
package com.daltezo.music.fragments.lyrics

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.widget.Toolbar
import app.fragment.PlaybackClickListener
import app.ui.callbacks.FragmentCallback
import com.daltezo.music.R
import com.daltezo.music.fragments.base.AbsMainActivityFragment
import com.daltezo.music.helper.MusicPlayerRemote

/** Synced lyrics typed by the user, saved to a file they pick. */
class LyricsFragment : AbsMainActivityFragment(R.layout.fragment_lyrics) {
    /** The file the synced lyrics go to, as the create-document screen returned it. */
    var syncedFileUri: Uri = Uri.EMPTY

    /**
     * Reads the edit text on every access, so it needs a view; after onDestroyView, requireView
     * throws.
     */
    val syncedText: String
        get() = requireView().findViewById<EditText>(R.id.syncedLyrics).text.toString()

    // The returned document becomes syncedFileUri before FragmentCallback writes to it.
    private val saveSyncedLauncher = registerForActivityResult(object : ActivityResultContract<Intent, Any?>() {
        // The caller builds the complete intent, so it is passed through unchanged.
        override fun createIntent(context: Context, input: Intent): Intent = input

        override fun parseResult(resultCode: Int, intent: Intent?): Any? {
            // A result with no data leaves the previous Uri in place, and the result is still
            // wrapped and delivered.
            intent?.data?.let { syncedFileUri = it }
            return ActivityResult(resultCode, intent)
        }
    }, FragmentCallback(this))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationOnClickListener(PlaybackClickListener(toolbar, 2))
        view.findViewById<View>(R.id.save).setOnClickListener { saveSyncedLyrics() }
    }

    fun saveSyncedLyrics() {
        // Suggests the song title plus .lrc, e.g. Song A.lrc; an empty title gives lyrics.lrc.
        val title = MusicPlayerRemote.currentSong.title.ifEmpty { "lyrics" }
        saveSyncedLauncher.launch(
            Intent(Intent.ACTION_CREATE_DOCUMENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType("application/octet-stream")
                .putExtra(Intent.EXTRA_TITLE, "$title.lrc")
        )
    }
}
