/*
 * Shows a single-choice list of album cover styles and tracks the checked row in selectedIndex,
 * which starts at the saved style's ordinal. Applying the choice is left to the set button's
 * listener, which receives this dialog.
 */
package com.daltezo.music.preferences

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.stats.AppSettings
import app.ui.pager.AlbumCoverStyleClickListener
import com.daltezo.music.R
import com.daltezo.music.fragments.AlbumCoverStyle
import result.ContinuationHelper

/**
 * Picks the album cover style from a list in AlbumCoverStyle order; OK applies it.
 */
class AlbumCoverStylePreferenceDialog : DialogFragment() {
    @JvmField
    var selectedIndex = 0

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        selectedIndex = AppSettings.albumCoverStyle.ordinal
        // Rows are built in enum order, so a row index equals the matching AlbumCoverStyle
        // ordinal.
        val titles = AlbumCoverStyle.values().map { getString(it.titleRes) }.toTypedArray<CharSequence>()
        return ContinuationHelper.createDialogBuilder(this, R.string.album_cover_style)
            .setSingleChoiceItems(titles, selectedIndex) { _, which -> selectedIndex = which }
            .setPositiveButton(R.string.set_action, AlbumCoverStyleClickListener(this))
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }
}
