/*
 * Copies the blacklisted folder paths from BlacklistDatabase when the dialog is built and shows
 * them as its rows. A row's confirmation hands that row's index to RemoveBlacklistPathListener.
 * The done and clear buttons pass this dialog to their listeners, and the clear listener also gets
 * the activity.
 */
package com.daltezo.music.preferences

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.ui.pager.ClearBlacklistConfirmListener
import app.ui.pager.DialogShowListener
import app.ui.pager.DismissDialogListener
import app.ui.pager.RemoveBlacklistPathListener
import blacklist.BlacklistDatabase
import com.daltezo.music.R
import result.ContinuationHelper
import ui.ColorButtonsListener

/**
 * Lists the blacklisted folders. Tapping one asks to remove it, "clear" asks to clear them all and
 * "done" closes the dialog.
 */
class BlacklistPreferenceDialog : DialogFragment() {
    /**
     * A snapshot taken in onCreateDialog, so it must not be read before the dialog is created. The
     * row indexes given to RemoveBlacklistPathListener refer to positions in this list.
     */
    lateinit var paths: ArrayList<String>

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireActivity()
        paths = ArrayList(BlacklistDatabase.getInstance(context).paths)
        val dialog = ContinuationHelper.createDialogBuilder(this, R.string.blacklist)
            .setItems(paths.toTypedArray()) { _, which ->
                val confirm = ContinuationHelper.createDialogBuilder(this, R.string.remove_from_blacklist)
                    .setMessage(paths[which])
                    .setPositiveButton(R.string.remove_action, RemoveBlacklistPathListener(context, this, which))
                    .setNegativeButton(android.R.string.cancel, null)
                    .create()
                confirm.setOnShowListener(ColorButtonsListener(confirm))
                confirm.show()
            }
            .setPositiveButton(R.string.done, DismissDialogListener(this))
            .setNeutralButton(R.string.clear_action, ClearBlacklistConfirmListener(this, context))
            .create()
        dialog.setOnShowListener(DialogShowListener(dialog))
        return dialog
    }
}
