/*
 * Loads a song's title, artist and album from the media store into three text fields and writes
 * them back when save is clicked. The song comes from the EXTRA_ID long extra. A missing extra
 * leaves songId at -1, so nothing is loaded or saved and save only closes the screen.
 * TagEditorFocusListener sets editTextFocused, which handleEditorClick reads to decide whether to
 * hide the keyboard.
 */
package com.daltezo.music.activities.tageditor

import android.content.ContentValues
import android.os.Bundle
import android.provider.MediaStore
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import app.listener.ActionClickListener
import app.listener.TagEditorFocusListener
import com.daltezo.music.R
import com.daltezo.music.util.MusicUtil
import theme.ThemeToolbarActivity

/** Edits a song's title, artist and album (intent extra EXTRA_ID: the song's media store id). */
open class AbsTagEditorActivity : ThemeToolbarActivity() {
    /** Set by TagEditorFocusListener once any text field has had focus. */
    @JvmField
    var editTextFocused = false

    private var songId = -1L
    private lateinit var titleText: EditText
    private lateinit var artistText: EditText
    private lateinit var albumText: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tag_editor)
        setToolbar(findViewById<Toolbar>(R.id.toolbar))
        titleText = findViewById(R.id.titleText)
        artistText = findViewById(R.id.artistText)
        albumText = findViewById(R.id.albumText)
        songId = intent.getLongExtra(EXTRA_ID, -1L)
        // Runs only on first creation; after recreation the fields restore their own edited text,
        // which a reload would overwrite.
        if (savedInstanceState == null) loadTags()
        window.decorView.viewTreeObserver.addOnGlobalFocusChangeListener(TagEditorFocusListener(this))
        findViewById<android.view.View>(R.id.save).setOnClickListener(ActionClickListener(this, 0))
    }

    private fun loadTags() {
        if (songId < 0) return
        contentResolver.query(
            MusicUtil.getSongUri(songId),
            arrayOf(MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM),
            null, null, null
        )?.use {
            // No matching row leaves the fields empty; use closes the cursor, and a null cursor
            // skips the whole block.
            if (it.moveToFirst()) {
                titleText.setText(it.getString(0))
                artistText.setText(it.getString(1))
                albumText.setText(it.getString(2))
            }
        }
    }

    /** Saves the fields to the song's media store entry and closes the editor. */
    fun handleEditorClick() {
        if (songId >= 0) {
            val values = ContentValues()
            values.put(MediaStore.Audio.Media.TITLE, titleText.text.toString())
            values.put(MediaStore.Audio.Media.ARTIST, artistText.text.toString())
            values.put(MediaStore.Audio.Media.ALBUM, albumText.text.toString())
            // The toast appears only when at least one row changed; a failed or empty update
            // closes the editor without a message.
            if (contentResolver.update(MusicUtil.getSongUri(songId), values, null, null) > 0) {
                Toast.makeText(this, R.string.tags_saved, Toast.LENGTH_SHORT).show()
            }
        }
        // Hides the keyboard only when a field has had focus, so a save without typing skips the
        // input method call.
        if (editTextFocused) {
            getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(window.decorView.windowToken, 0)
        }
        finish()
    }

    companion object {
        const val EXTRA_ID = "extra_id"
    }
}
